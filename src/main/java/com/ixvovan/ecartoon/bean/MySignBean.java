/*
 * Holds a member's sign-in list; each MySignItem has place, date, three double scores, a total
 * score string, a sign type code and a letter key.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class MySignBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<MySignItem> mySignIn;

	public class MySignItem implements Serializable {
	private static final long serialVersionUID = -1L;
	 public String id;
	 public String cid;
	 public String name;
	 public String address;
	 public String image;
	 public String signDate;
	 public double EVEN_SCORE;
	 public double SERVICE_SCORE;
	 public double DEVICE_SCORE;
	 public String TOTALITY_SCORE;
	  public String SIGN_TYPE; //2 VERY 1 BAD 0 GOOD
	 
	 /**
	  * sortLetters starts as "" and changes only through setSortLetters.
	  */
	 private String sortLetters = "";
	
	 public String getSortLetters() {
			return sortLetters;
		}
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

	}

}
