/*
 * Converts the network layer's GPS collection and precision requirement enums into the location
 * module's equivalents, mapping each constant to exactly one target constant.
 */
package app.inquiry.bridge

import com.jalrador.sdk2.inquiry.network.dto.GpsCollectionRequirement
import com.jalrador.sdk2.inquiry.network.dto.GpsPrecisionRequirement
import location.CollectionRequirement
import location.PrecisionRequirement

// ─── Mapping GPS ──────────────────────────────────────────────────────────────

fun GpsCollectionRequirement.toCollectionRequirement(): CollectionRequirement =
    when (this) {
        // Each when is exhaustive over its enum, so a constant added to either network enum stops
        // compilation here until it is mapped; note REQUIRE becomes REQUIRED.
        GpsCollectionRequirement.REQUIRE  -> CollectionRequirement.REQUIRED
        GpsCollectionRequirement.OPTIONAL -> CollectionRequirement.OPTIONAL
        GpsCollectionRequirement.NONE     -> CollectionRequirement.NONE
    }

fun GpsPrecisionRequirement.toPrecisionRequirement(): PrecisionRequirement =
    when (this) {
        GpsPrecisionRequirement.PRECISE -> PrecisionRequirement.PRECISE
        GpsPrecisionRequirement.ROUGH   -> PrecisionRequirement.ROUGH
    }
