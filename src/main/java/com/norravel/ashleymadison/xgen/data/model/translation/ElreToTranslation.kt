/*
 * Maps string keys to ElreToLevel entries and defaults to an empty map.
 */
package com.norravel.ashleymadison.xgen.data.model.translation

data class ElreToTranslation(
    val discreetPersona: Map<String, ElreToLevel> = emptyMap()
)
