/*
 * Gson model of the top-level business detail response. It carries the status fields (error,
 * success, statusCode, statusDescription, statusMessage, ts) and the Data payload under "data".
 * All fields are read-only after deserialization.
 */
package com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail;

import com.google.gson.annotations.SerializedName;

public class GoogleBusinessDetail{

	/**
	 * Null when the response has no "data" key or a null value, so callers should check it before
	 * use.
	 */
	@SerializedName("data")
	private Data data;

	@SerializedName("error")
	private boolean error;

	@SerializedName("statusCode")
	private int statusCode;

	@SerializedName("statusDescription")
	private String statusDescription;

	@SerializedName("success")
	private boolean success;

	/**
	 * Read as a long. A missing key gives 0.
	 */
	@SerializedName("ts")
	private long ts;

	@SerializedName("statusMessage")
	private String statusMessage;


	public String getStatusDescription(){
		return statusDescription;
	}

	public Data getData(){
		return data;
	}

	public boolean isSuccess(){
		return success;
	}

	public boolean isError(){
		return error;
	}

	public String getStatusMessage(){
		return statusMessage;
	}

	public int getStatusCode(){
		return statusCode;
	}

	public long getTs(){
		return ts;
	}
}
