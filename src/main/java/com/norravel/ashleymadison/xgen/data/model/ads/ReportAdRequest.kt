package com.norravel.ashleymadison.xgen.data.model.ads

/**
 * Body of POST v1/ads/report: the ad, the chosen reason's value and the member's comment.
 */
data class ReportAdRequest(
    val adId: String,
    val reason: String,
    val comment: String,
)
