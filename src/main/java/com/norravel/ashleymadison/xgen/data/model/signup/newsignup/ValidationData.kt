/*
 * Pairs an item id with its value, error text, suggestions and error resource id; all but itemId
 * may be null.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

import java.util.ArrayList

data class ValidationData(
    val itemId: String = "",
    val value: String? = "",
    val error: String? = "",
    val suggestions: ArrayList<String>? = null,
    val errorResId: Int? = null,
)
