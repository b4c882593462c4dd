/*
 * Carries a list of pnums, their details keyed by pnum, and a list of Profile objects; none of
 * these may be null.
 */
package com.norravel.ashleymadison.xgen.data.model.viewedme

import com.norravel.ashleymadison.xgen.data.model.PnumsDetails
import com.norravel.ashleymadison.xgen.data.model.profile.Profile

data class ViewedMeResponse(
    val pnums: List<String>,
    val pnumsDetails: Map<String, PnumsDetails>,     // maps pnum id to pnum details
    val profiles: List<Profile>,
)
