/*
 * Lists the kinds of signup form field a field can be.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

enum class FieldType {

    INPUT,

    DROPDOWN,

    SUBMIT,

    DATE,

    HIDDEN,

    CHECKBOX,

    HIDDEN_COOKIE,

    CAPTCHA,

    MULTISELECT;
}
