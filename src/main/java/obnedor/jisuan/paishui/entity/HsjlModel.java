/*
 * LitePal-stored record of three integer values and a time string.
 */
package obnedor.jisuan.paishui.entity;

import org.litepal.crud.LitePalSupport;

public class HsjlModel extends LitePalSupport {
    public int hsl;
    public int num;
    public int type;
    public String   time;

}
