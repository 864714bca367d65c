/*
 * Holds one card order's detail in oneCardOrderDetail, with order number, count, product name,
 * content and price, club count, start time and end date.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class CardOrderDetail implements Serializable {
	public boolean success;
	public int code =1;
	public String message;

	public CardOrderItem oneCardOrderDetail;

	public class CardOrderItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String no;
		
		public String count;
		public String PROD_NAME;
		public String PROD_CONTENT;
		public String PROD_PRICE;
		public String clubNum;
		public String orderStartTime;
		public String END_DATE;
		
		/**
		 * signNum is an int and reads 0 until assigned.
		 */
		public int signNum;
		
	

	}

}
