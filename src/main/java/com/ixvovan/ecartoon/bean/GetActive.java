/*
 * Wraps a single ActiveList item under the field items, despite the plural name.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class GetActive implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public ActiveList.ActiveListItem items;

	
	
}
