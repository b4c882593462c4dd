/*
 * Kinds of analytics action within an event, each paired with its string id.
 */
package com.norravel.ashleymadison.xgen.data.model.analytics

enum class SubEvent(val id: String) {

    CLICK("click"),
    ELEMENT_ENTRY("element_entry"),
    ERROR("error"),
    MODAL_OPEN("modal_open"),
    PAGE_LOAD("page_load"),
    PAGE_OPEN("page_open"),
    PAYMENT_SUCCESS("payment_success"),
    SIGNUP_SUCCESS("signup_success"),
    VALIDATION_ERROR("validation_error"),
    PAGE_CLOSE("page_close"),
    SIGN_IN("sign_in"),
    SIGN_UP_FAILED("failed_signup_form"),
    /**
     * Has the same constant name as Page.NEW_CONVERSATION but carries "convo_row", so the two ids
     * differ.
     */
    NEW_CONVERSATION("convo_row")
}
