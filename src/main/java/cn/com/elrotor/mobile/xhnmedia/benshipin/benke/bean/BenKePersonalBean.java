/*
 * Holds one page of an account's BenKe feed, as returned by getBenKePersonalList; the rows sit
 * untyped in data.data, and both fields stay null until filled.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean;

import java.util.List;

/**
 * One page of an account's BenKe feed.
 */
public class BenKePersonalBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Object> data;

        public List<Object> getData() {
            return data;
        }
    }
}
