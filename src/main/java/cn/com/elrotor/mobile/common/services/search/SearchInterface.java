/*
 * Contract for a search page: run a keyword search or reload.
 */
package cn.com.elrotor.mobile.common.services.search;

/**
 * A search result page.
 */
public interface SearchInterface {
    void search(String keyword);

    void refresh();
}
