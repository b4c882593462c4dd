/*
 * Links one tag string to the ID of the work spec it labels.
 */
package app.work.tags

class WorkTag(
    val tag: String,
    val workSpecId: String,
)
