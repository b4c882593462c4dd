package com.norravel.ashleymadison.xgen.ui.discover

import kotlin.jvm.internal.p_2

/**
 * Forwards the nullable location string to onLocationUpdated; the receiver must be a
 * SearchFiltersActivity for the cast.
 */
private class LocationBinder(receiver: Any) : p_2(1, receiver, SearchFiltersActivity::class.java, "onLocationUpdated", "onLocationUpdated(Ljava/lang/String;)V", 0), Function1<String?, Unit> {
    fun updateLocation(s: String?) {
        (this.receiver as SearchFiltersActivity).onLocationUpdated(s)
    }
    // Use overridden invoke method for lambda-like implementation
    override fun invoke(p1: String?) {
        updateLocation(p1)
    }
}
