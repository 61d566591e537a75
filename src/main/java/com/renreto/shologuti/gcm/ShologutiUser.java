/*
 * Plain user record with public fields; the one-argument constructor makes an active "Guest" tied
 * to a Facebook id.
 */
package com.renreto.shologuti.gcm;

public class ShologutiUser {
	public String id;
	public String name;
	public String email;
	/**
	 * Stays -1 until a count is assigned.
	 */
	public long availableChips = -1;
	public String gcmToken;
	public boolean active;
	public String lastLoginAt;
	public String contact;
	public String facebookId;
	
	public String getFacebookImageUrl() {
		return "http://graph.facebook.com/" + facebookId + "/picture?type=normal";
	}
	
	public ShologutiUser() {
	}
	
	public ShologutiUser(String fbUserId) {
		facebookId = fbUserId;
		active = true;
		name = "Guest";
		email = "";	
	}
}
