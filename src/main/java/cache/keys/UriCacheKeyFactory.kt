package cache.keys

import android.content.ContentResolver
import android.net.Uri

import imaging.viewtarget.Options

import util.ConfigurationUtils

/**
 * Returns [Uri.toString] as the cache key. For `android.resource` Uris a key derived from
 * the current resources configuration is appended.
 */
class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    override fun cacheKey(data: Uri, options: Options): String {
        // Resource Uris can resolve differently per configuration, so the configuration key gives
        // each configuration its own cache entry.
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return data.toString() + '-' + ConfigurationUtils.keyOf(options.context.resources.configuration)
        } else {
            return data.toString()
        }
    }

}
