/*
 * Public fields with no defaults: a missing string stays null and a missing flag stays false.
 */
package cn.com.elrotor.composebase.newslist.basenewslist;

/**
 * How a news list is shown; handed to list pages as JSON.
 */
public class NewsListParams {
    /**
     * "multi" for a mixed list.
     */
    public String listType;
    public String title;
    public String classId;
    public boolean isGridList;
    public boolean isStickyHeaderList;
    public boolean showScrollToTopIcon;
}
