/*
 * Writes each entry of a map into the named preferences file through one editor, picking the typed
 * put from the value's runtime class, and applies it.
 */
package obnedor.jisuan.paishui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Writes values into a named SharedPreferences file.
 */
public class PrefsHelper {
    private static final PrefsHelper instance = new PrefsHelper();

    public static PrefsHelper getInstance() {
        return instance;
    }

    public void put(Context context, String name, int mode, Map<String, Object> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, mode).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Types other than Boolean, Integer, Long and Float fall to putString: a Double 1.5 is
            // stored as "1.5" and a null value as "null".
            if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
            else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
            else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
            else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
            else editor.putString(entry.getKey(), String.valueOf(value));
        }
        // apply writes all entries together, to disk in the background.
        editor.apply();
    }
}
