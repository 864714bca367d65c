/*
 * Holds a list of actions, each with an id, name and image, plus a success flag, a code starting
 * at 1 and a message.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class FindAction implements Serializable {
	private static final long serialVersionUID = -1L;
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<FindActionItem> items;
	
	public class FindActionItem implements Serializable {
	private static final long serialVersionUID = -1L;

		
		public String id;
		public String name;
		public String image;
		

	}

}
