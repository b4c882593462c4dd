/*
 * Online and offline states, mapped to the Gson names "Online" and "Offline".
 */
package com.norravel.ashleymadison.models;

import com.google.gson.annotations.SerializedName;

public enum OnlineStatus
{
	@SerializedName("Online")			ONLINE,
	@SerializedName("Offline")			OFFLINE
}
