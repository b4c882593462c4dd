/*
 * Provides the ConfigApi, backed by a new ConfigApiClient built from the given context.
 */
package app.parcel

import android.content.Context
import configclient.ConfigApiClient

object ConfigServiceFactory {
    @JvmStatic
    fun create(context: Context): ConfigApi {
        return ConfigApiClient(context)
    }
}
