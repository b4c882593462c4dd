/*
 * Contract for saving, clearing, releasing and reading the current ViewContext.
 */
package app.tracking

internal interface ViewContextStore {
    fun storeContext(viewName: String? = null, detectedName: String? = null)

    fun clearContext()

    fun release()

    fun getViewContext(): ViewContext?
}
