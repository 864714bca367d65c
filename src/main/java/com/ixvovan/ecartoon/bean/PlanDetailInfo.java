/*
 * Wraps one PlanInfo under item with success, code starting at 1 and message.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class PlanDetailInfo implements Serializable {
	private static final long serialVersionUID = -4325672222400104505L;
	public boolean success;
	public int code =1;
	public String message;
	public PlanInfo item;
	
}
