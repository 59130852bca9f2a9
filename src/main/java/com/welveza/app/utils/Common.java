/*
 * Turns encrypted server replies into JSON text and renders /Date(millis)/ timestamps as readable
 * strings.
 */
package com.welveza.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.TimeUtils;
import com.welveza.app.model.ReturnJson;

import java.util.regex.Pattern;

public class Common {
	/**
	 * Parses the reply as ReturnJson, takes its returnJson field and DES-decrypts it with
	 * CryptDES.decryptDES.
	 */
	public static String getReturnJson(final String result) {
		return CryptDES.decryptDES(JSON.parseObject(result, ReturnJson.class).getReturnJson());
	}

	
	/**
	 * True for any text holding an @ anywhere, e.g. a@; a null email throws NullPointerException.
	 */
	public static boolean isEmailValid(String email) {
		return email.contains("@");
	}
	
	/**
	 * C#的json时间转成Java的时间
	 * @param date
	 */
	public static String CSharpDate2String(String date) {
		if(!TextUtils.isEmpty(date)){
			if(date.indexOf("Date(") > -1){
				// Any Date( value containing -6 yields an empty string rather than a date.
				if(date.indexOf("-6") > -1){
					return "";
				}else {
					// Every non-digit is stripped, so /Date(1500000000000)/ becomes 1500000000000
					// and is formatted as epoch milliseconds.
					return TimeUtils.millis2String(Long.parseLong(Pattern.compile("[^0-9]").matcher(date).replaceAll("").trim()));
				}
			} else {
				return date;
			}
		} else {
			return "";
		}
	}
	
	/**
	 * C#的json时间转成Java的时间
	 * @param date
	 * @param format
	 */
	public static String CSharpDate2String(String date, String format) {
		if(!TextUtils.isEmpty(date)){
			if(date.indexOf("Date(") > -1){
				if(date.indexOf("-6") > -1){
					return "";
				}else {
					// Same digit stripping as above, formatted with the caller's pattern.
					return TimeUtils.millis2String(Long.parseLong(Pattern.compile("[^0-9]").matcher(date).replaceAll("").trim()), format);
				}
			} else {
				return date;
			}
		} else {
			return "";
		}
	}
  
}
