package app.image.loader

import app.image.request.Options

import app.network.UrlModel

class UrlStringLoader : ModelLoader<UrlModel, String> {
    override fun load(data: UrlModel, options: Options): String {
        // The model's string form is passed on unchanged.
        return data.toString()
    }
}
