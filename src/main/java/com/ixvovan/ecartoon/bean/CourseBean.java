/*
 * Holds a course list of id, name and image entries, plus a success flag, a code starting at 1 and
 * a message.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;

	public List<CourseItem> course;

	public class CourseItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String name;
		public String image;
		
	

	}

}
