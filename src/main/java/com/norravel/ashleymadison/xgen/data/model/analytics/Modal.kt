/*
 * Analytics names for dialogs, each paired with its string id.
 */
package com.norravel.ashleymadison.xgen.data.model.analytics

enum class Modal(val id: String) {

    OOPS("oops"),
    PAYMENT_FAILURE("payment_failure"),
    PENDING_TRANSACTION("pending_transaction")

}
