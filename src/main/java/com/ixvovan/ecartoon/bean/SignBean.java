package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Check-in response. The club and check-in coordinates arrive as strings.
 */
public class SignBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<SignItem> items;
	
	public String clubID;
	public String clubLng;
	public String clubLat;
	public String headPortrait;
	public String clubName;
	public String signLng;
	public String signLat;
	
	
	public class SignItem implements Serializable {
	private static final long serialVersionUID = -1L;
	 public String id;
	 public String member;  //会员ID
	 public String NAME;
	 /**
	  * 2 VERY, 1 BAD, 0 GOOD. A missing value reads as 0, which is GOOD.
	  */
	 public int signType; //2 VERY 1 BAD 0 GOOD
	
	 

	}

}
