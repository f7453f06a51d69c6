// Stand-in for RxHttp's GET request (not served): asClass(type) runs it as a GET through OkHttp, parses the
// JSON reply with Gson and, in the cache mode set through RxHttpPlugins, answers from the last good reply
// when the network fails.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rxhttp.RxHttpPlugins;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String path) {
        super(path);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(fetch(), type)).subscribeOn(Schedulers.io());
    }

    private String fetch() throws IOException {
        HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        String cacheKey = RxHttpPlugins.key(path, params);
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            String body = response.body().string();
            log(url + " -> " + response.code() + " " + body);
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " for " + path);
            }
            RxHttpPlugins.write(cacheKey, body);
            return body;
        } catch (IOException e) {
            String cached = RxHttpPlugins.read(cacheKey);
            if (cached == null) throw e;
            return cached;
        }
    }
}
