package com.jalrador.sdk2.inquiry.ui.network

/** A component value sent with a step submission. */
sealed class ComponentParam {
    data class StringValue(val value: String?) : ComponentParam()
}
