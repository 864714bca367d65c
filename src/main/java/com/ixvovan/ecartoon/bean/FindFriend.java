/*
 * Holds a list of people with profile, location and count fields; FindFriendItem is also the
 * member type inside EvaluateBean's entries.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class FindFriend implements Serializable {
	private static final long serialVersionUID = -1L;
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<FindFriendItem> items;
	
	public class FindFriendItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String name;
		public String nick;
		public String mobilephone;
		public String image;
		public String county;
		public String sex;
		public String lng;
		public String lat;
		public String count;
		public String evaluatecount;
		public String city;
		public String mobileValid; //是否实名认证
		/**
		 * distance is a long and reads 0 when unset, while lng and lat are strings that need
		 * parsing before numeric use.
		 */
		public long distance;
		public String province;
		public String role;
		
	}

}
