/*
 * Wraps a single WorkSpecId returned by WorkSpecStore lookups.
 */
package app.work.db

import app.work.tags.WorkSpecId

class WorkSpecIdHolder(val id: WorkSpecId)
