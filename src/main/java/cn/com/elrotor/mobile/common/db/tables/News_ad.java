/*
 * A carousel ad entry as a plain bean of public fields: picture, title, tap target and an optional
 * clip.
 */
package cn.com.elrotor.mobile.common.db.tables;

/**
 * 轮播广告。
 */
public class News_ad {
    public String id;
    public String title;
    public String picture_url;
    /**
     * Where a tap leads.
     */
    public String url;
    /**
     * A short clip played in place of the picture.
     */
    public String miniUrl;
}
