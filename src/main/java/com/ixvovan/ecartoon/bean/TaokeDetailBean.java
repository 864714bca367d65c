/*
 * Holds one course's detail: place, phone, date, times, names, memo, remaining count, hour price
 * and last coordinates as doubles.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class TaokeDetailBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public TaokeDetail courseDetail;
	
	public class TaokeDetail implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String name;
		public String image;
		public String address;
		public String mobilephone;
		public String planDate;
		public String startTime;
		public String endTime;
		public String courseName;
		public String memo;
		public String clubName;
		/**
		 * surplusNum is a string, so it needs parsing before comparing counts.
		 */
		public String surplusNum;
		public String hour_price;
		public double last_lng;
		public double last_lat;
	}

}
