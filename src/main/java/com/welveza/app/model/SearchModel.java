/*
 * Plain bean of search criteria with three string keys, three region strings (province, city,
 * area) and three int filters, each with a getter and setter that store values without any checks.
 */
package com.welveza.app.model;

public class SearchModel {
    private String pkey;
    private String dhy;
    private String xhy;
    private String province;
    private String city;
    private String area;
    /**
     * On a fresh instance the int filters read 0 and the strings read null, so an int filter that
     * was never set looks the same as one set to 0.
     */
    private int daiyu;
    private int xingzhi;
    private int riqi;

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getDhy() {
        return dhy;
    }

    public void setDhy(String dhy) {
        this.dhy = dhy;
    }

    public String getXhy() {
        return xhy;
    }

    public void setXhy(String xhy) {
        this.xhy = xhy;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getDaiyu() {
        return daiyu;
    }

    public void setDaiyu(int daiyu) {
        this.daiyu = daiyu;
    }

    public int getXingzhi() {
        return xingzhi;
    }

    public void setXingzhi(int xingzhi) {
        this.xingzhi = xingzhi;
    }

    public int getRiqi() {
        return riqi;
    }

    public void setRiqi(int riqi) {
        this.riqi = riqi;
    }
}
