/*
 * A mutable bean of ten fields, each exposed through a getter and setter pair with no validation
 * or other logic. Until a setter is called, the numbers read 0, the flag reads false and the
 * strings read null.
 */
package com.welveza.app.talent;

public class JishuHangyeModel {

	private int jdID;
	private String jd_Name;
	private String jd_Alisa;
	private boolean jd_OK;
	private int jd_Hot;
	private String jd_T1;
	private String jd_T2;
	private String jd_T3;
	private String jd_T4;
	private String jd_T5;

	public int getJdID() {
		return jdID;
	}

	public void setJdID(int jdID) {
		this.jdID = jdID;
	}

	public String getJd_Name() {
		return jd_Name;
	}

	public void setJd_Name(String jd_Name) {
		this.jd_Name = jd_Name;
	}

	public String getJd_Alisa() {
		return jd_Alisa;
	}

	public void setJd_Alisa(String jd_Alisa) {
		this.jd_Alisa = jd_Alisa;
	}

	/**
	 * Follows the JavaBean naming for boolean properties, using an is prefix instead of get.
	 */
	public boolean isJd_OK() {
		return jd_OK;
	}

	public void setJd_OK(boolean jd_OK) {
		this.jd_OK = jd_OK;
	}

	public int getJd_Hot() {
		return jd_Hot;
	}

	public void setJd_Hot(int jd_Hot) {
		this.jd_Hot = jd_Hot;
	}

	public String getJd_T1() {
		return jd_T1;
	}

	public void setJd_T1(String jd_T1) {
		this.jd_T1 = jd_T1;
	}

	public String getJd_T2() {
		return jd_T2;
	}

	public void setJd_T2(String jd_T2) {
		this.jd_T2 = jd_T2;
	}

	public String getJd_T3() {
		return jd_T3;
	}

	public void setJd_T3(String jd_T3) {
		this.jd_T3 = jd_T3;
	}

	public String getJd_T4() {
		return jd_T4;
	}

	public void setJd_T4(String jd_T4) {
		this.jd_T4 = jd_T4;
	}

	public String getJd_T5() {
		return jd_T5;
	}

	public void setJd_T5(String jd_T5) {
		this.jd_T5 = jd_T5;
	}
}
