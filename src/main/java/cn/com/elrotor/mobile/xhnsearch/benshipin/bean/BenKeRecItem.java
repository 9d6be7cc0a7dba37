/*
 * One account found by the benke search; ItemSearchBenkeBinding shows its name, description, info
 * and logo_url.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.bean;

/**
 * A BenKe account found by search.
 */
public class BenKeRecItem {
    public String id;
    public String name;
    public String logo_url;
    public String description;
    public String info;
}
