/*
 * Holds a list of institutions, each with name, id, image link and description, plus success, code
 * starting at 1 and message.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class FindInstitution implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<InstitutionItem> items;

	public class InstitutionItem implements Serializable {
	private static final long serialVersionUID = -1L;
	 public String name;
	 public String id;
	 public String image;
	 public String description;
	
	}

}
