/*
 * LitePal-stored item with nine string fields, including sysId, title and score; score and renqi
 * are kept as text, not numbers.
 */
package obnedor.jisuan.paishui.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String sysId;
    public String image;
    public String title;
    public String score;
    public String renqi;
    public String biaoqian;
    public String type;
    public String huamian;
    public String yunyingshang;
}
