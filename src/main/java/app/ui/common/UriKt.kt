package app.ui.common

import android.net.Uri

/** Returns the query parameter value for [name], or null if the URI is malformed or the param is absent. */
fun Uri.getQueryParamOrNull(name: String?): String? = try {
    // Opaque URIs and a null name make getQueryParameter throw; both give null here.
    getQueryParameter(name)
} catch (_: Exception) {
    null
}
