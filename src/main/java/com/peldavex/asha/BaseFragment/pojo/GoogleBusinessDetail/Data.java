/*
 * Gson model of the "data" object in a business detail response: private fields keyed by
 * @SerializedName, each with a read-only getter. There are no setters or constructors, so values
 * come only from deserialization. Keys absent from the JSON leave Java defaults: null for objects,
 * 0 or 0.0 for numbers, false for booleans.
 */
package com.peldavex.asha.BaseFragment.pojo.GoogleBusinessDetail;

import com.google.gson.annotations.SerializedName;
import com.peldavex.asha.BaseFragment.MyBusinessOperations.pojo.MyBusinessOpenHours;

import java.util.List;

public class Data{

	@SerializedName("openHours")
	private List<MyBusinessOpenHours> openHours;

	/**
	 * Several status-like values (alertStatus, favourite, following, muteNotification) are ints,
	 * not booleans. A missing key reads as 0.
	 */
	@SerializedName("alertStatus")
	private int alertStatus;

	/**
	 * Typed as List<Object>, so Gson fills elements with generic values: maps for JSON objects,
	 * Double for numbers, String for text.
	 */
	@SerializedName("closingDays")
	private List<Object> closingDays;

	/**
	 * A missing coordinate reads as 0.0, which cannot be told apart from a real zero.
	 */
	@SerializedName("latitude")
	private double latitude;

	@SerializedName("placeId")
	private String placeId;

	@SerializedName("description")
	private String description;

	/**
	 * Left as Object, so Gson hands back a generic map or list, and callers must cast or inspect
	 * it.
	 */
	@SerializedName("socialNets")
	private Object socialNets;

	@SerializedName("phoneNo")
	private String phoneNo;

	@SerializedName("storeSubType")
	private List<String> storeSubType;

	@SerializedName("id")
	private String id;

	@SerializedName("calculated")
	private int calculated;

	@SerializedName("email")
	private String email;

	@SerializedName("longitude")
	private double longitude;

	@SerializedName("storeType")
	private String storeType;

	@SerializedName("website")
	private String website;

	@SerializedName("images")
	private List<String> images;

	@SerializedName("address")
	private Address address;

	@SerializedName("openDays")
	private List<Object> openDays;

	@SerializedName("verified")
	private boolean verified;

	@SerializedName("favourite")
	private int favourite;

	@SerializedName("mainImage")
	private String mainImage;

	/**
	 * The JSON key "company_name" differs from the field name, so this annotation is what maps it.
	 */
	@SerializedName("company_name")
	private String companyName;

	@SerializedName("following")
	private int following;

	@SerializedName("muteNotification")
	private int muteNotification;

	@SerializedName("claimStatus")
	private String claimStatus;

	public List<MyBusinessOpenHours> getOpenHours(){
		return openHours;
	}

	public int getAlertStatus(){
		return alertStatus;
	}

	public List<Object> getClosingDays(){
		return closingDays;
	}

	public double getLatitude(){
		return latitude;
	}

	public String getPlaceId(){
		return placeId;
	}

	public String getDescription(){
		return description;
	}

	public Object getSocialNets(){
		return socialNets;
	}

	public String getPhoneNo(){
		return phoneNo;
	}

	public List<String> getStoreSubType(){
		return storeSubType;
	}

	public String getId(){
		return id;
	}

	public int getCalculated(){
		return calculated;
	}

	public String getEmail(){
		return email;
	}

	public double getLongitude(){
		return longitude;
	}

	public String getStoreType(){
		return storeType;
	}

	public String getWebsite(){
		return website;
	}

	public List<String> getImages(){
		return images;
	}

	public Address getAddress(){
		return address;
	}

	public List<Object> getOpenDays(){
		return openDays;
	}

	public boolean isVerified(){
		return verified;
	}

	public int getFavourite(){
		return favourite;
	}

	public String getMainImage(){
		return mainImage;
	}

	public String getCompanyName(){
		return companyName;
	}

	public int getFollowing(){
		return following;
	}

	public int getMuteNotification(){
		return muteNotification;
	}

	public String getClaimStatus(){
		return claimStatus;
	}
}
