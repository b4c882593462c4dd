package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes

/** One component of a UI step, as configured on the server. */
interface UiComponentConfig : Parcelable {
    val name: String
    val attributes: UiComponentAttributes?
}

/** A component that lays out other components. */
interface UiComponentContainerConfig : UiComponentConfig {
    val children: List<UiComponentConfig>?
}
