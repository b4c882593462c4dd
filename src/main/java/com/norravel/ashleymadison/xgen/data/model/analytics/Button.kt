/*
 * Button names used in analytics, each paired with its string id.
 */
package com.norravel.ashleymadison.xgen.data.model.analytics

enum class Button(val id: String) {

    BACK("back"),
    OK("ok"),
    SELECT_PACKAGE("select_package")
}
