/*
 * Pairs a value with the label shown for it.
 */
package com.norravel.ashleymadison.xgen.data.model.signup.newsignup

data class Option(
    val value: String = "",
    val label: String = ""
) {

    /**
     * Prints as its label, so displays show the label, not the value.
     */
    override fun toString(): String {
        return label
    }
}
