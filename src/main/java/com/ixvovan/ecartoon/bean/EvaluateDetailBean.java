/*
 * Holds one evaluation's detail: sign count, address, three images, text, time, a totalScore
 * string and evenScore, serviceScore and deviceScore doubles.
 */
package com.ixvovan.ecartoon.bean;

import java.io.Serializable;

public class EvaluateDetailBean implements Serializable {
	private static final long serialVersionUID = -2034838654151599403L;
	public boolean success;
	public int code = 1;
	public String message;
	
	public EvaluateDetail evaluateDetail;
	
	public class EvaluateDetail implements Serializable {
	private static final long serialVersionUID = -1L;
		
	public String id;
	public String image;
	public String name;
	public String signNum;
	public String address;
	public String image1;
	public String image2;
	public String image3;
	public String EVAL_CONTENT;
	public String EVAL_TIME;
	public String totalScore;
	/**
	 * These three scores are doubles and read 0.0 when never assigned, while totalScore stays a
	 * string.
	 */
	public double evenScore;
	public double serviceScore;
	public double deviceScore;
	public String cname;
	public String cimage;
	}
}
