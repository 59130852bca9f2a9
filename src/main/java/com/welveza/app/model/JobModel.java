/*
 * A plain bean pairing a category name in value with the job names in data; getData returns the
 * stored list itself.
 */
package com.welveza.app.model;

import java.util.List;

/**
 * 职位类别（job.json）：大类名称及其职位名称
 */
public class JobModel {
    private String value;
    private List<String> data;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
