package com.norravel.ashleymadison.xgen.data.model.intercom

import kc.c_2

/**
 * status is non-nullable with no default, so every construction must supply it.
 */
data class IntercomGatekeeperResponse(@c_2("status") val status: Boolean)
