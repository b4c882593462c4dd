/*
 * Contract for turning a model of type T into V, or into null.
 */
package app.image.loader

import imaging.viewtarget.Options

interface ModelLoader<T : Any, V : Any> {

    fun load(data: T, options: Options): V?
}
