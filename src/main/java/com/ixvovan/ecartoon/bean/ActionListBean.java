/*
 * Holds a list response with a total time; each entry pairs a mode, a detail and a workout id with
 * an ActionItem of id, name, media links and text.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class ActionListBean implements Serializable {
	public boolean success;
	/**
	 * code starts at 1 on construction and keeps that value until something assigns it.
	 */
	public int code = 1;
	public String message;
	public long sumTime;

	public List<ActionListItem> items;

	/**
	 * Being an inner class, ActionListItem needs an enclosing instance to create, as in bean.new
	 * ActionListItem().
	 */
	public class ActionListItem implements Serializable {
		private static final long serialVersionUID = -1L;


		public int mode;
		public String detail;
		public String workoutId;
		public ActionItem action;
	}

	public class ActionItem implements Serializable {
		private static final long serialVersionUID = -1L;
        public String id ;
		public String name;
		public String image;
		public String flash ;
		public String descr ;
		public String video;
        public String regard;
	}

}
