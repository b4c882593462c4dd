/*
 * Converts a model of type T into a V, given per-request options.
 */
package app.model.loader

import imaging.viewtarget.Options

interface ModelLoader<T, V> {
    fun load(model: T, options: Options): V
}
