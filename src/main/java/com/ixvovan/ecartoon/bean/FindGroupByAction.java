/*
 * Holds one action's groups with its video and music links; each group gives planned distance,
 * duration, interval, times, weight and sounds, plus actual interval and weight, as strings.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class FindGroupByAction implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	
	public GroupAction action;
	
	/**
	 * GroupAction and FindGroupByActionItem declare no serialVersionUID, so Java computes one from
	 * the class shape.
	 */
	public class GroupAction implements Serializable {
		public List<FindGroupByActionItem> groups ;
		public String video;//视频
		public String music ;//音乐
	}
	
	
	public class FindGroupByActionItem implements Serializable {
		
		public String id;
		public String planGroupSpaceSound;
		public String planDistance; //距离
		public String planDuration; //时间
		public String planIntervalSeconds; //间隔
		public String planTimes; //趟数
		public String planWeight;//重量
		public String actualIntervalSeconds;
		public String actualWeight;//重量
		public String planStartSound;//起点声音
		
	}

	

}
