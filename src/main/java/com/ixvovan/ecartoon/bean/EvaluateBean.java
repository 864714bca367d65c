/*
 * Holds member evaluations with a count summary: memberEvaluate entries carry a score code, time,
 * member, text and up to three images, while EvaluateNum holds three int counts.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements Serializable {
	public boolean success;
	public int code = 1;
	public String message;
	public EvaluateNum evaluateNum;

	public List<EvaluateItem> memberEvaluate;

	public class EvaluateItem implements Serializable {
	private static final long serialVersionUID = -1L;
       public String id;
       /**
        * Score code mapping: 0 means 5, 1 means 10, 2 means 15.
        */
       public String totality_score; // 0 - 5 1 - 10 2- 15
       public String evalTime;
       /**
        * member reuses FindFriend's inner item type, so the evaluation's member has the same
        * fields as a friend list entry.
        */
       public FindFriend.FindFriendItem member;
       public String signNum;  //邀请函中的打卡次数
       public String eval_content;
       public String image1;
 	public String image2;
 	public String image3;
 	public String image;
 	public String name;

		

	}
	
	public class EvaluateNum implements Serializable {
	private static final long serialVersionUID = -1L;
       public int Aevaluate;
       public int Bevaluate;
       public int Cevaluate;

		

	}

}
