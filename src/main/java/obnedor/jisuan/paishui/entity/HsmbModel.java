/*
 * LitePal-stored record with two integers, tz and ydl strings, and time text.
 */
package obnedor.jisuan.paishui.entity;

import org.litepal.crud.LitePalSupport;

public class HsmbModel extends LitePalSupport {
    public int hsl;

    public String tz;
    public String ydl;

    public int num;
    public String   time;
}
