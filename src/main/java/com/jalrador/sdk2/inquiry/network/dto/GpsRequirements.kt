package com.jalrador.sdk2.inquiry.network.dto

/** Whether a step asks for the device location. */
enum class GpsCollectionRequirement { REQUIRE, OPTIONAL, NONE }

/** How precise a collected location must be. */
enum class GpsPrecisionRequirement { PRECISE, ROUGH }
