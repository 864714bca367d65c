/*
 * Holds a city list whose items carry a letter key set by setSortLetters; FriendInfoComparator
 * orders items by that key and, as an inner class, needs a ChangeCity to create.
 */
package com.ixvovan.ecartoon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class ChangeCity implements Serializable {
	private static final long serialVersionUID = -1L;
	public boolean success;
	public int code = 1;
	public String message;

	public List<CityItem> items;

	public class CityItem implements Serializable {
	private static final long serialVersionUID = -1L;
	@Expose
		public int id;

		@Expose
		public String cityname;
		
		/**
		 * Starting at "" keeps compare from failing on items whose letters were never set; passing
		 * null to setSortLetters makes compare throw NullPointerException.
		 */
		private String sortLetters = "";
		
		 public String getSortLetters() {
				return sortLetters;
			}
			public void setSortLetters(String sortLetters) {
				this.sortLetters = sortLetters;
			}

	}
	
	
	 /**
	  * Puts "↑" entries first and "#" entries last. Everything else is in String.compareTo order,
	  * e.g. "A" before "B"; entries with the same letters are equal.
	  */
	 public class FriendInfoComparator implements Comparator<CityItem> {
		 
		   /**
		    * The empty default "" against "A" falls through to compareTo and sorts first, while ""
		    * against "#" returns -1 and against "↑" returns 1.
		    */
		   @Override
		   public int compare(CityItem o1, CityItem o2) {
		    if (o1.getSortLetters().equals(o2.getSortLetters())) {
		     return 0;
		    } else if (o1.getSortLetters().equals("↑") || o2.getSortLetters().equals("#")) {
		     return -1;
		    } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("↑")) {
		     return 1;
		    } else {
		     return o1.getSortLetters().compareTo(o2.getSortLetters());
		    }
		   }
		   
		  }

}
