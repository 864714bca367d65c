package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawal response. The total comes as a string beside the detail list.
 */
public class PickBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;
	public String pickMoneyCount;
	public List<PickItem> pickDetail;
	
	
	public class PickItem implements Serializable {
	private static final long serialVersionUID = -1L;

		public String id;
		public String name;
		public String evalTime;
		public String pickMoney;
		public String account;
		public String bankName;
		
		/**
		 * 0 not withdrawn, 1 withdrawing, 2 withdrawn. A missing value reads as 0.
		 */
		public int status;   //0未提现  1提现中  2已提现
	}

}
