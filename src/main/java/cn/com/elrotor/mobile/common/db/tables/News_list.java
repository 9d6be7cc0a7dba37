/*
 * One news list row as a bean of public fields named after the server's JSON keys, so Gson can
 * fill it directly. parseNewsList turns loosely typed server rows into these beans.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表的一行，字段名与服务端一致。
 */
public class News_list {
    /**
     * One shared instance is enough, since Gson is thread-safe and keeps no state between calls.
     */
    private static final Gson GSON = new Gson();

    public String id;
    /**
     * "video" for a video row; other values are articles.
     */
    public String type;
    public String news_type;
    public String title;
    public String url;
    public String picture_url;
    public String video_url;
    /**
     * Video length in seconds.
     */
    public int duration;
    public String source;
    /**
     * Seconds since the epoch.
     */
    public long publish_time;
    public String date_text;
    public String read_count;
    public String comment_count;
    public String account_id;
    public String art_type;
    public String channel_id;
    public String channel_name;
    public String channel_icon;
    public int ad_type;
    public String ad_tag;
    public String highlight_tag;
    public boolean is_witness;
    /**
     * 0 none, 1 预告, 2 直播中, 3 回放.
     */
    public int live_status;

    /**
     * Rows of a server list (Gson's maps or other beans) into News_list; null gives an empty list.
     */
    public static List<News_list> parseNewsList(List<?> data) {
        List<News_list> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (Object row : data) {
            // Going through a JSON tree lets any row shape, a Gson map or another bean, map by
            // field name. Keys with no matching field are dropped, and missing ones keep the Java
            // defaults.
            list.add(GSON.fromJson(GSON.toJsonTree(row), News_list.class));
        }
        return list;
    }
}
