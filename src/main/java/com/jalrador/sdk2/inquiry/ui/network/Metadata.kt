package com.jalrador.sdk2.inquiry.ui.network

/** The "meta" block of a one-time-link answer. */
internal data class Metadata(val oneTimeLinkCode: String?)
