/*
 * Holds a list of stores under product45Member, each with contact data, review count, score
 * fields, distance and coordinates.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class StoreBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public List<StoreItem> product45Member;

	public class StoreItem implements Serializable {
	private static final long serialVersionUID = -1L;
   
		public String id;   //门店编号
		public String image;  //门店图片'
		public String name;  //门店名称
		public String address;  //门店地址
		public String mobilephone; //门店电话
		public String evaluateNum;//评价数
		public String totalScore;//综合得分
		
		public double evenScore;//环境
		public double deviceScore; //设备 
		public double serviceScore;//服务
		public long distance;
		
		
		/**
		 * latitude and longitude are doubles, so a store with no coordinates reads 0.0, 0.0 rather
		 * than null.
		 */
		public double latitude;
		public double longitude;
        

	}

}
