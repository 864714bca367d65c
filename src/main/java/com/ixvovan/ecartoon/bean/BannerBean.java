/*
 * Holds a list of banners, each with text, an icon link, a color and a recommendation id, date and
 * type.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {
	public boolean success;
	public int code=1;
	public String message;
	
	public List<BannerItem> items;
	
	public class BannerItem implements Serializable {
		private static final long serialVersionUID = -1L;
		public String id;
		public String title;
		public String summary;
		public String icon;
		public String recomm_date;
		public String recomm_id;
		/**
		 * recomm_type is an int, so it reads 0 when never set.
		 */
		public int recomm_type;
		public String link;
		public String color;
		
		
	}

}
