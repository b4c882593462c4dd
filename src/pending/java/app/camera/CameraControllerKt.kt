/*
 * Turns the event stream into a flow that finishes after emitting Closed.
 */
package app.camera

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

fun nj.S_2<CameraEvent>.completeWhenClosed(): Flow<CameraEvent> =
    transformWhile {
        // Emitting before the check lets Closed itself reach collectors.
        emit(it)
        it !is CameraEvent.Closed
    }
