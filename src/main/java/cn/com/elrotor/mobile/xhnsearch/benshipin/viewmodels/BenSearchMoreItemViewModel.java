/*
 * Carries the title of a search page's "more results" row; ItemCheckMoreLayoutBinding shows it in
 * its text.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels;

/**
 * The "more results" row of a search page.
 */
public class BenSearchMoreItemViewModel {
    public String title;

    public BenSearchMoreItemViewModel(String title) {
        this.title = title;
    }
}
