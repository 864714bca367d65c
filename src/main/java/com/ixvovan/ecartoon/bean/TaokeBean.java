/*
 * Holds a course list, each TaokeItem with course and club names, time span, member price, image
 * and a long distance.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class TaokeBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	
	public List<TaokeItem> course;
	
	
	public class TaokeItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String courseName;
		public String clubName;
		public String startTime;
		public String endTime;
		public String member_price; 
		public String image;
		/**
		 * distance reads 0 when unset.
		 */
		public long distance;
	}

}
