/*
 * Pairs each purchase failure with the string code it carries, and PostPurchaseResponse.error
 * picks the constant whose code matches.
 */
package com.norravel.ashleymadison.xgen.data.model

enum class PostPurchaseError(val code: String) {
    MISSING_PARAMETERS("ER101"),
    INVALID_PACKAGE_PRICE("ER102"),
    INVALID_CURRENCY_BILLED("ER103"),
    INVALID_PRODUCT_ID("ER104"),
    MISSING_PACKAGE_ID("ER105"),
    ACCESS_TOKEN_ERROR("ER106"),
    PURCHASE_TOKEN_ERROR("ER107"),
    PURCHASE_STATE_PENDING_OR_CANCELED("ER108"),
    TOKEN_ALREADY_ACKNOWLEDGED("ER109")
}
