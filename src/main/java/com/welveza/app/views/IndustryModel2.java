/*
 * Bean for a second-level industry that carries only a name, with an empty constructor and plain
 * accessors.
 */
package com.welveza.app.views;

/**
 * 二级行业（get_XHY）
 */
public class IndustryModel2 {
    private String j_Sname;

    public IndustryModel2() {
    }

    public String getJ_Sname() {
        return j_Sname;
    }

    public void setJ_Sname(String j_Sname) {
        this.j_Sname = j_Sname;
    }
}
