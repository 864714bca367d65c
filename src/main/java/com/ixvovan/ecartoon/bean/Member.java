/*
 * Identifies one participant by id, name, image, nick and role string.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class Member implements Serializable {
	public String id;
	public String name;
	public String image;
	public String nick;
	/**
	 * 参与者的角色：任务发布者：0；队员：1
	 */
	public String role;

}
