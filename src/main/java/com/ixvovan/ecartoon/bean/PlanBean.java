/*
 * Holds a list of plans, each with cycle count, image, date, countdown, time span, memo, course
 * and place as strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class PlanBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	
	public List<PlanItem> items;
	
	
	public class PlanItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String cycleCount;
		public String image;
		public String planDate;
		/**
		 * countdown is a string, so it needs parsing before arithmetic.
		 */
		public String countdown;
		public String startTime;
		public String endTime;
		public String memo; //说明
		public String course;
		public String Place;
	}

}
