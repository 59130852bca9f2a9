/*
 * Data beans for a three-level region tree: a province holds its name and cities, and each city
 * holds its name and a list of plain district names. Only the province level implements
 * IPickerViewData, so a picker can list provinces directly, while cities and districts expose only
 * getters and setters.
 */
package com.welveza.app.views;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区（area.json）：省份及其城市、区县
 */
public class AreaModel implements IPickerViewData {
    private String name;
    /**
     * Null until set; the getter returns this same list object, so a caller that changes it
     * changes the model.
     */
    private List<CityListBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    // 选择器上显示省份名称
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /**
     * 城市及其区县
     */
    public static class CityListBean {
        private String name;
        /**
         * Districts are bare strings with no picker text of their own.
         */
        private List<String> areaList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<String> areaList) {
            this.areaList = areaList;
        }
    }
}
