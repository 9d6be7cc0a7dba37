/*
 * Holds the BenKe home feed answer: data.media_rec lists the recommended accounts as
 * BenKeRec.Media, and data.data holds the feed rows as untyped objects.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean;

import java.util.List;

/**
 * BenKe home feed page: media recommendations (page 1) and news rows.
 */
public class BenKeHomeBean {
    /**
     * Nothing here sets the fields; each getter returns null until the answer has been read into
     * it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BenKeRec.Media> media_rec;
        private List<Object> data;

        public List<BenKeRec.Media> getMedia_rec() {
            return media_rec;
        }

        public List<Object> getData() {
            return data;
        }
    }
}
