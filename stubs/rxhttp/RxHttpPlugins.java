// Stand-in for RxHttp's plugin settings (not served): setCache(dir, maxSize, mode) sets the reply
// cache, setExcludeCacheKeys(keys) names the parameters left out of its keys.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludedKeys = new HashSet<>();

    public static void setCache(File dir, long maxBytes, CacheMode mode) {
        cacheDir = dir;
        maxSize = maxBytes;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludedKeys.addAll(Arrays.asList(keys));
    }

    public static String key(String path, Map<String, String> params) {
        Map<String, String> kept = new TreeMap<>(params);
        kept.keySet().removeAll(excludedKeys);
        return path + kept;
    }

    private static File file(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()));
    }

    public static synchronized void write(String key, String body) throws IOException {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return;
        cacheDir.mkdirs();
        Files.write(file(key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = cacheDir.listFiles();
        // The oldest-written files are evicted first, and reading a file never refreshes it,
        // unlike the least-recently-used disk cache in RxHttp.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = Arrays.stream(files).mapToLong(File::length).sum();
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static synchronized String read(String key) throws IOException {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || !file(key).exists()) return null;
        return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
    }
}
