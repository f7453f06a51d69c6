/*
 * LitePal-stored record that pairs a title with an image string.
 */
package obnedor.jisuan.paishui.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {

    public String title;
    public String image;

}
