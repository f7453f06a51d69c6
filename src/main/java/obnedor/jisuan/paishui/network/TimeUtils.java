/*
 * Gives the current local time as text in the yyyy-MM-dd HH:mm:ss pattern, using the device
 * locale.
 */
package obnedor.jisuan.paishui.network;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The current local time, e.g. 2024-05-01 08:30:00. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
