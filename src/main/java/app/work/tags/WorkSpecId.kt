package app.work.tags

/**
 * Identifies one generation of a work spec.
 */
data class WorkSpecId(val workSpecId: String, val generation: Int)

fun WorkSpec.toWorkSpecId(): WorkSpecId = WorkSpecId(id, generation)
