/*
 * Holds the content and description strings that Gson maps from a JSON response; both default to
 * null. It also keeps a fixed CSS style block as a compile-time constant.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.google.gson.annotations.SerializedName

data class TermsAndPrivacyResponse(@SerializedName("content") var content : String? = null,
                              @SerializedName("description") var description : String? = null) {

    companion object {
        /**
         * A CSS style element with no page body: it hides page_title and mobile-header elements
         * and sets body font, spacing, grey background and link colour.
         */
        const val HTML_STYLE = "<style>.page_title, .mobile-header { display:none; } body { font-family: 'Helvetica Neue',Helvetica,Arial,sans-serif; font-size: 14px; line-height: 16px; background-color:#eeeeee; color:#333; padding: 20px 10px; } h1 { font-size: 20px; line-height: 25px; } p { margin: 0 0 10px; } a { text-decoration: none; color: #08c; word-break: break-word; font-size: 12px;} ul, ol { padding:0; margin: 0 0 10px 25px; }</style>"
    }
}
