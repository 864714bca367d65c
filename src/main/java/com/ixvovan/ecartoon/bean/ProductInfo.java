package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

/**
 * Card product record. Its boxed numeric fields stay null when a value is absent, unlike
 * primitives.
 */
public class ProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id; //卡ID
	 public String no;  //卡编号
	 public String proType;//卡的大类型
	 public String name; //卡名
	 public String type ;//卡的小类型
	 public String clubName;//所属会所
	 public String placeName;//详情
	 
	 
	 public String remark;//说明
	 public String coachName ;//所属教练
	 /**
	  * These hold comma-separated project ids; costProjects and freeProjects hold the matching
	  * names.
	  */
	 public String costProject;//需要缓存的费用项目ID,以逗号分隔
	 public String freeProject;//不需要缓存的费用项目ID,以逗号分隔
	 
	 public String costProjects;//需要缓存的费用项目,以逗号分隔
	 public String freeProjects;//不需要缓存的费用项目,以逗号分隔
	 
	 /**
	  * Boxed Doubles, so unboxing a missing value throws NullPointerException.
	  */
	 public Double cost1;//按次数缓存
	 public Double cost2;//按金额缓存
	 public Double cost ;//缓存总金额
	 public String talkFunc; //会话功能 0:无   1:有
	 public String assignType; //转让类型 
	 
	 /**
	  * 1 physical card, 2 electronic card.
	  */
	 public String cardType; //卡的类型  1.实体卡 2.电子卡
	 
	 public Double assignCost;//转让费用
	 
	 public String orderType; //订单类型 1.购卡  2.买干课
	 
	 
	 public Integer delayDay;//延卡天数
	 public Integer reportDay;//挂失天数
	 public Double dutyCost;//赔偿费用
	 public String useRange; //使用范围
	  public String useType; //使用类型
	  
	  public Integer wellNum ;//有效范围：销售份数
	  
	  /**
	   * "Y" or "N": whether it is a points card.
	   */
	  public String isReg; //是否是积点卡 Y:是 N，否
	  
	  public Integer num ;//赠送次数
	  public Integer num1; //赠送金额
	  public Integer num2;//赠送等级
	 
	  
	  public Double breachCost;//违约金
	  public Double overCost; //误课费
	  public String promotionType; //是否参加促销 1 参加，0 未参加
	  public Double promiseCost; //保证金费用
	  public String createTime;  //创建时间
	  public String startTime; //上架时间
	  public String endTime; //下架时间
	  public String topTime; //抬头时间
	  
	  public String weight;
	  /**
	   * Primitive, so missing reads as 0, while PlanInfo uses 0 for normal and 1 for off sale.
	   */
	  public int isClose;
	  
}
