/*
 * Stores tags per work spec ID; addTags inserts one WorkTag per set element.
 */
package app.work.tags

interface WorkTagStore {
    fun insert(workTag: WorkTag)

    fun addTags(
        id: String,
        tags: Set<String>,
    ) {
        for (tag in tags) {
            insert(WorkTag(tag, id))
        }
    }

    fun getTags(id: String): List<String>
}
