/*
 * Adds the one-time link code and the component name to a base URL as encoded query parameters.
 */
package ui.workflow

import android.net.Uri

fun buildLinkUrl(baseUrl: String, oneTimeLinkCode: String, componentName: String): String {
    val uri = Uri.parse(baseUrl)
    return uri.buildUpon()
        .appendQueryParameter("code", oneTimeLinkCode)
        .appendQueryParameter("component", componentName)
        .build()
        .toString()
}
