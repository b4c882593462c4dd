/*
 * Identifies one shown view by a generated id plus optional names.
 */
package app.tracking

internal data class ViewContext(
    val id: String,
    val name: String?,
    val detectedName: String?
)
