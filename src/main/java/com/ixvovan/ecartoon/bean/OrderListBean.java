/*
 * Holds a list of orders, each with parties, number, date, amount, payment number, time span,
 * order type and ticket amount.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	
	public List<OrderItem> allOrder;
	
	
	public class OrderItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String name;
		public String image;
		public String fromName;
		public String fromId;
		public String no;
		public String orderDate;
		public String orderMoney;
		public String payNo;
		public String orderStartTime;
		public String orderEndTime;
		
		public String orderType;
		public String orderTypeName;
		
		public String ticket_amount;
		
		/**
		 * type is an int, so an unset value reads 0, which matches neither 1 nor 2.
		 */
		public int type;  //1 我是卖家  2 我是买家
		public String productId;  //流程id
	}

}
