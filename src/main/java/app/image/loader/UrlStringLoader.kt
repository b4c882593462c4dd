/*
 * Renders an OkHttp HttpUrl as its string form and never returns null.
 */
package app.image.loader

import imaging.viewtarget.Options

import okhttp3.HttpUrl

class UrlStringLoader : ModelLoader<HttpUrl, String> {
    override fun load(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
