/*
 * Generic result: success flag, code starting at 1, message, and id, signId and key strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = -2034838654151599403L;
	public boolean success;
	public int code = 1;
	public String message;
	public String id;
	public String signId;
	public String key;

}
