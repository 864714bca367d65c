/*
 * Holds income entries, each with id, source name, product name, amount and time as strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	
	public List<IncomeItem> income;
	
	
	public class IncomeItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;    //收入id
		public String fromName;  //订单名称
		public String prodName;  //支出的流程名称
		/**
		 * balanceMoney is a string, so sums need parsing first.
		 */
		public String balanceMoney;  //入账金额
		public String balanceTime;  //入账时间
	}

}
