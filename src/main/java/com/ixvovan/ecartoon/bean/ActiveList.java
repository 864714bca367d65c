/*
 * Holds a list of activities; each ActiveListItem carries dates, targets, award, penalty and
 * judging fields as strings, a JudgeItem list for judges, and Member objects for institution and
 * member.
 */
package com.ixvovan.ecartoon.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ActiveList implements Serializable {
	private static final long serialVersionUID = -2034838654151599403L;
	public boolean success;
	public int code = 1;
	public String message;

	public List<ActiveListItem> items;

	public class ActiveListItem implements Serializable {
	private static final long serialVersionUID = 3538015189332620542L;
	public String id;

	public String activeId;
	public String name;
	public String image;
	public String activeCount;
	public String startDate;
	public String endDate;
	public String content;
	public String memo;
	public String activeimage;
	public String payNo;
	public String judge;
	public String judgeMode;
	/**
	 * result and applyCount are ints and read 0 when never assigned, while the string fields stay
	 * null.
	 */
	public int result;
	public int applyCount;
	
	 public String startTime ;//报名开始
	 public String endTime; //报名截至
	 public String weight;
	 public String target;
	 public String customTareget;
	 public String joinMode;//任务方式
     public String action;
     public String lastWeight;
     public String status;
     public String days;
     public String unit;
     public String teamNum;
     public String value;
     public String category;
	
     
     public String award;//奖牌
	 
	 public String mode;
	 public String amerceMoney;
	 public String evaluationMethod;//评判标准
	 /**
	  * judges stays null until assigned, so check it before iterating.
	  */
	 public List<JudgeItem> judges;
	
	 
	public Member institution;
	public Member member;
	
	public class JudgeItem implements Serializable {
	private static final long serialVersionUID = 3538015189332620542L;
	/**
	 * A Gson built with excludeFieldsWithoutExposeAnnotation handles only fields marked like this
	 * one; a default Gson handles every field with or without the mark.
	 */
	@Expose
	public String id;
	@Expose
	public String role;
	@Expose
	public String judgeId;
	@Expose
	public String judgeName;
	@Expose
	public String judgeImage;
		
	}

	}


}
