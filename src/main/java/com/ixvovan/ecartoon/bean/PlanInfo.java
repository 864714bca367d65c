/*
 * Holds one plan's description: text, price, type, dates, images, rating, setting and equipment,
 * ids, sale state and unit price; only PlanScore marks fields with @Expose.
 */
package com.ixvovan.ecartoon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PlanInfo implements Serializable {
	private static final long serialVersionUID = -4325672222400104505L;
	public String name;
	public String briefing ;   //简介
	public String summary;
	public String details;
	public String price;
	/**
	 * 3 marks a self-built plan.
	 */
	public int type;    //3 为自建计划
	public String owner; //教练
	public String startDate;  //开始时间
	public String endDate;//  结束时间
	public String descr;
	public String id;
	public String image1;
	public String image2;
	public String image3;
	/**
	 * appraise holds a float sgrade and an int sumper; it stays null when never assigned.
	 */
	public PlanScore appraise;
	public String appraiseNum;
	public String scene;
	public String apparatuses;
	public String applyObject;
	public String planDay; 
	public int member;
	public int memberId;
	/**
	 * 0 normal, 1 no longer on sale.
	 */
	public int isClose ; //0 正常 1 已停售
	
	public String planType; //计划类型
	public String plancircle;
	public String planName;  //多天名称
	public String saleout;  //剩余份数
	public String plan_participantId;
	public String memberName;  //计划所属的会员卡、教练的名称
	public String unitPrice;  //价格还是会员卡和教练的价格
	public String publishTime;  //发布时间
	
	/**
	 * avgCount is a float, so it reads 0.0 when never set.
	 */
	public float avgCount;  //人均
	
	
	public class PlanScore implements Serializable {
	/**
	 * PlanScore reuses the outer class's serialVersionUID value; each class's UID is checked on
	 * its own.
	 */
	private static final long serialVersionUID = -4325672222400104505L;
	@Expose
			public float sgrade;
			
			@Expose
			public int sumper;
		
	}

}
