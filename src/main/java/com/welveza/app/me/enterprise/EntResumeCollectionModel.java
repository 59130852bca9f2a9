/*
 * Holds one row of the collection list, built by JSON.parseArray in EntResumeCollection and read
 * by EntResumeCollectionAdapter, as private fields with plain getters and setters.
 */
package com.welveza.app.me.enterprise;

public class EntResumeCollectionModel {
	/**
	 * jsID identifies the row to WebApi.get_Delscjob when the row is deleted.
	 */
	private int jsID;
	/**
	 * jjob_ID is sent as "jjid" both to open TalentDetail and in the apply request.
	 */
	private int jjob_ID;
	/**
	 * jjob_ZWname, jp_Name and jjob_HY are the three values the adapter shows on each row.
	 */
	private String jjob_ZWname;
	private int jpID;
	private String jp_Name;
	private int jcID;
	private String jjob_HY;
	private String js_Date;
	private String js_T1;
	private String js_T2;
	private String js_T3;
	public int getJsID() {
		return jsID;
	}
	public void setJsID(int jsID) {
		this.jsID = jsID;
	}

	public int getJjob_ID() {
		return jjob_ID;
	}
	public void setJjob_ID(int jjob_ID) {
		this.jjob_ID = jjob_ID;
	}

	public String getJjob_ZWname() {
		return jjob_ZWname;
	}
	public void setJjob_ZWname(String jjob_ZWname) {
		this.jjob_ZWname = jjob_ZWname;
	}

	public int getJpID() {
		return jpID;
	}
	public void setJpID(int jpID) {
		this.jpID = jpID;
	}

	public String getJp_Name() {
		return jp_Name;
	}
	public void setJp_Name(String jp_Name) {
		this.jp_Name = jp_Name;
	}

	public int getJcID() {
		return jcID;
	}
	public void setJcID(int jcID) {
		this.jcID = jcID;
	}

	public String getJjob_HY() {
		return jjob_HY;
	}
	public void setJjob_HY(String jjob_HY) {
		this.jjob_HY = jjob_HY;
	}
	public String getJs_Date() {
		return js_Date;
	}
	public void setJs_Date(String js_Date) {
		this.js_Date = js_Date;
	}
	public String getJs_T1() {
		return js_T1;
	}
	public void setJs_T1(String js_T1) {
		this.js_T1 = js_T1;
	}
	public String getJs_T2() {
		return js_T2;
	}
	public void setJs_T2(String js_T2) {
		this.js_T2 = js_T2;
	}
	public String getJs_T3() {
		return js_T3;
	}
	public void setJs_T3(String js_T3) {
		this.js_T3 = js_T3;
	}
}
