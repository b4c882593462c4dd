/*
 * Holds the text for sending, attaching and requesting a private key, with each field read by Gson
 * from the JSON name in its annotation.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves that text empty.
 */
data class PrivateKeyTranslation(
    @SerializedName("send_private_key")
    val sendPrivateKey: String = "",
    @SerializedName("attach_my_private_key")
    val attachMyPrivateKey: String = "",
    @SerializedName("send_private_key_request")
    val sendPrivateKeyRequest: String = "",
    @SerializedName("key_requested")
    val keyRequested: String = "",
    @SerializedName("request_access")
    val requestAccess: String = "",
    @SerializedName("request_sent")
    val requestSent: String = "",
    @SerializedName("request_private_key")
    val requestPrivateKey: String = ""
)
