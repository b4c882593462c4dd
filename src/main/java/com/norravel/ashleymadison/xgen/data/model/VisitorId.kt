/*
 * Wraps the visitor_id key; @JvmField exposes it as a plain Java field.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class VisitorId(@JvmField @SerializedName("visitor_id") var visitorId: String? = "")
