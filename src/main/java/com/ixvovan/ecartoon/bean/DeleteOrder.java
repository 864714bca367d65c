/*
 * Result holding just a success flag and a message; it has no code field.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class DeleteOrder implements Serializable {
	private static final long serialVersionUID = -2034838654151599403L;
	public boolean success;
	public String message;

}
