/*
 * Holds one row of the purchase list, built by JSON.parseArray in EntResumeBuy and read by
 * EntResumeBuyAdapter. It has only private fields with plain getters and setters, and the implicit
 * no-argument constructor lets the parser create it.
 */
package com.welveza.app.me.enterprise;

public class EntResumeBuyModel {
	private int jsID;
	private String js_OrdNum;
	private int jcID;
	/**
	 * js_LB, js_Bank and js_OK are codes that the adapter uses as indexes into Data arrays, so
	 * their values must lie inside those arrays.
	 */
	private int js_LB;
	/**
	 * jjID is passed to TalentDetail as the "jjid" extra when the row is tapped.
	 */
	private int jjID;
	private String js_Date;
	private String js_Name;
	private int js_Bank;
	private int js_OK;
	private String js_WebSite;
	/**
	 * Shown by the adapter through String.valueOf, so it appears with its decimal part.
	 */
	private double js_Money;
	public int getJsID() {
		return jsID;
	}
	public void setJsID(int jsID) {
		this.jsID = jsID;
	}

	public int getJcID() {
		return jcID;
	}
	public void setJcID(int jcID) {
		this.jcID = jcID;
	}

	public int getJs_LB() {
		return js_LB;
	}
	public void setJs_LB(int js_LB) {
		this.js_LB = js_LB;
	}

	public int getJjID() {
		return jjID;
	}
	public void setJjID(int jjID) {
		this.jjID = jjID;
	}

	public String getJs_Date() {
		return js_Date;
	}
	public void setJs_Date(String js_Date) {
		this.js_Date = js_Date;
	}

	public String getJs_Name() {
		return js_Name;
	}
	public void setJs_Name(String js_Name) {
		this.js_Name = js_Name;
	}

	public String getJs_OrdNum() {
		return js_OrdNum;
	}
	public void setJs_OrdNum(String js_OrdNum) {
		this.js_OrdNum = js_OrdNum;
	}

	public int getJs_Bank() {
		return js_Bank;
	}
	public void setJs_Bank(int js_Bank) {
		this.js_Bank = js_Bank;
	}

	public int getJs_OK() {
		return js_OK;
	}
	public void setJs_OK(int js_OK) {
		this.js_OK = js_OK;
	}
	public String getJs_WebSite() {
		return js_WebSite;
	}
	public void setJs_WebSite(String js_WebSite) {
		this.js_WebSite = js_WebSite;
	}
	public double getJs_Money() {
		return js_Money;
	}
	public void setJs_Money(double js_Money) {
		this.js_Money = js_Money;
	}


}
