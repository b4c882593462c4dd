package com.norravel.ashleymadison.xgen.data.model.location

import kc.c_2

/**
 * Mutable nullable fields let instances be filled in after creation.
 */
data class ZipCodeModel(
    @c_2("city") var city: String? = null,
    @c_2("state_cd") var stateCd: String? = null,
    @c_2("country_id") var countryId: String? = null,
    @c_2("status") var status: String? = null,
)
