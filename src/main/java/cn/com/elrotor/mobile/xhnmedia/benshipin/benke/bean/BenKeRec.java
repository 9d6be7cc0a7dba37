/*
 * Wraps the recommended accounts as a view model for the top of the BenKe home feed; mediaRec is
 * the list passed in, not a copy, and each Media exposes its fields publicly.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.bean;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

/**
 * Header of the BenKe home feed: the recommended media accounts.
 */
public class BenKeRec extends BaseViewModel {
    public final List<Media> mediaRec;

    public BenKeRec(List<Media> mediaRec) {
        this.mediaRec = mediaRec;
    }

    public static class Media {
        public String id;
        public String name;
        public String logo_url;
        public String description;
    }
}
