/*
 * Holds expense entries, each with from id, NAME, recipient name, amount and time as strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class ExpensesBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	
	/**
	 * The list field is named income even in this expenses bean.
	 */
	public List<ExpensesItem> income;
	
	
	public class ExpensesItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		
		public String fromId;
		public String NAME; //流程编号
		public String toName;
		public String orderMoney;  //入账金额
		public String payTime;  //入账时间
	}

}
