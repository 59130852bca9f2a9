/*
 * A plain bean for one province and its city sites, exposed through getters and setters, a shape
 * suited to JSON binding; the nested CityListBean pairs a city name with a domain name string.
 */
package com.welveza.app.model;

import java.util.List;

/**
 * 分站（pclist.json）：省份及其城市分站
 */
public class FenzhanModel {
    private String provinceName;
    /**
     * The getter and setter hand over this list by reference, so callers share and can modify the
     * same List object.
     */
    private List<CityListBean> cityList;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 城市分站
     */
    public static class CityListBean {
        private String cityName;
        private String domainName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }
}
