/*
 * Holds card products under product45ByType, each giving name, summary, price, images, content,
 * sale count, club count and period in months, all as strings; code starts at 1.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class CardList implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;

	public List<CardItem> product45ByType;

	public class CardItem implements Serializable {
		private static final long serialVersionUID = -1L;
		public String id;
		public String prod_summary;
		public String prod_name;
		public String prod_price;
		public String prod_image;
		public String prod_detail_image;
		public String prod_content;
        public String saleNum;
        public String clubNum ;
        public String prodPeriodMonth;
 
		
		
	}

}
