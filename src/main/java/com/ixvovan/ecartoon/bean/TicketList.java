/*
 * Holds a ticket list, each TicketData with id, name, becomeDate, price, applyRange and status
 * strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class TicketList implements Serializable {
	private static final long serialVersionUID = -1L;
	public boolean success;
	public int code = 1;
	public String message;

	public List<TicketData> tickets;

	public class TicketData implements Serializable {
		private static final long serialVersionUID = -1L;
		public String id;
		public String name;
		public String becomeDate;
		public String price;
		public String applyRange;
		/**
		 * status is a string here, unlike the int status in PickBean.
		 */
		public String status;
	}

}
