package com.norravel.ashleymadison.xgen.data.model.translation

data class RelationshipStatus(val labelAlt: String = "I am a")
