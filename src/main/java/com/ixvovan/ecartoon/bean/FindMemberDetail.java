/*
 * Wraps one member's details, reusing LoginBean for the member's fields.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class FindMemberDetail implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public LoginBean memberDetail;
	
}
