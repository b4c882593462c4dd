package app.work.tags

import app.constraints.WorkConstraints

/**
 * One unit of scheduled work: its id, the generation of that id and the constraints it runs under.
 */
class WorkSpec(
    val id: String,
    val constraints: WorkConstraints = WorkConstraints(),
    val generation: Int = 0,
)
