/*
 * Carries one boolean status, read from the JSON key "status".
 */
package com.norravel.ashleymadison.xgen.data.model.intercom

import com.google.gson.annotations.SerializedName

data class IntercomGatekeeperResponse(@SerializedName("status") val status: Boolean)
