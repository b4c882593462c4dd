package com.jalrador.sdk2.inquiry.network.dto.ui

import android.os.Parcelable

/** The "attributes" block of a component as the server sends it. */
interface UiComponentAttributes : Parcelable
