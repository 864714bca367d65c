/*
 * Holds a result whose signData is declared Object; SignData lists signed fields and nests an
 * OrderData with id, number and date.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class PayData implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	/**
	 * Being Object, signData needs a cast or conversion before SignData fields can be read.
	 */
	public Object signData;
	

	public class OrderData implements Serializable {
		public String id;
		public String no;
		public String orderDate;
		
		
	}

	public class SignData implements Serializable {
		public String partner;
		public String appid;
		public String nonceStr;
		public String nonceStr1;
		public String prepay_id;
		public String sign;
		public String timeStamp;
		public OrderData order;
	}

}
