/*
 * Holds a purchase reply with a success flag and optional details.
 */
package com.norravel.ashleymadison.xgen.data.model

data class PostPurchaseResponse(
    val success: Boolean,
    val transaction_id: String? = null,
    val reason: String? = null,
    val error_code: String? = null
) {

    /**
     * Null when error_code is null or matches no constant.
     */
    val error: PostPurchaseError?
        get() = PostPurchaseError.values().find { it.code == error_code }

}
