/*
 * Holds a login result with the member's profile: names, body data, region, counts, verification
 * flag, phone and linked account fields.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
	private static final long serialVersionUID = -1L;
	public boolean success;
	public int code = 1;
	public String message;
	public String id;
	public String name;
	public String nick;
	public String type;
	public String image;
	public String grade;
	public String sex;
	/**
	 * Numeric body fields are primitives, so unset values read 0, not null.
	 */
	public int age;
	public float height;
	public float weight;
	public int bmiLow;
	public int bmiHigh;
	public int heart;
	public String county;// 区
	public String city;// 市
	public String province;// 省
	
	public int count;
	public int signNum;
	public int mobileValid;
	public String mobilephone;
	public String taobaoid;
	public String taobaopwd;
	public int signCount;
	

}
