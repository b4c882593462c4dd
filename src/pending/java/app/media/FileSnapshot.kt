/*
 * Holds one value returned from F1, a path returned from w1 and fixed metadata, all guarded by a
 * single lock. Both accessors throw IllegalStateException once close has run.
 */
package app.media

import I5.s_2
import a6.F_2
import gk.M
import gk.T_2
import gk.g_2
import gk.l_2

internal class FileSnapshot(
    source: g_2,
    override val fileSystem: l_2,
    private val metadata: s_2.a_2,
) : s_2 {

    private var source: g_2?
    private var path: T_2?
    private var closed: Boolean
    private val lock = Any()

    init {
        this.source = source
        this.path = null
        this.closed = false
    }

    private fun checkOpen() {
        check(!closed) { "closed" }
    }

    override fun w1(): T_2? {
        synchronized(lock) {
            checkOpen()
            return path
        }
    }

    override fun F1(): g_2 {
        synchronized(lock) {
            checkOpen()
            val existing = source
            // A held value is returned as is. Otherwise one is built from path and cached, so
            // later calls reuse it.
            if (existing == null) {
                // No source is held, so reopen the backing file.
                val newSource = M.c(fileSystem.I(path!!))
                source = newSource
                return newSource
            }
            return existing
        }
    }

    override fun n(): s_2.a_2 = metadata

    /**
     * Sets closed first so that later accessor calls fail, then passes any held value and path to
     * F_2.h and fileSystem.k.
     */
    override fun close() {
        synchronized(lock) {
            closed = true
            source?.let { F_2.h(it) }
            path?.let { fileSystem.k(it) }
        }
    }
}
