/*
 * Holds one account record: member, name, account and bank name strings, plus success, code
 * starting at 1 and message.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class PickAccountBean implements Serializable {
	public boolean success;
	public int code =1;
	public String message;

	public PickAccount pickAccount;

	public class PickAccount implements Serializable {
	private static final long serialVersionUID = -1L;
		
		public String id;
		public String member;
		public String name;
		public String account;
		public String bankName;

	}

}
