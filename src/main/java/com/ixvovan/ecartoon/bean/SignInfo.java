/*
 * Holds one sign-in record under the field map, with name, address, image, cname, date, source id
 * and pname strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class SignInfo implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	/**
	 * map stays null until assigned.
	 */
	public SignInfoItem map;

	public class SignInfoItem implements Serializable {
	private static final long serialVersionUID = -1L;
	
	 public String id;
	 public String name;
	 public String address;
	 public String image;
	 public String cname;
	 public String signDate;
	 public String oid;  //来源ID
	 public String pname;
	
	 

	}

}
