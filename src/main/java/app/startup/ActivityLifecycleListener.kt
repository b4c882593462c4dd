/*
 * Contract for receiving activity create, pause (with a configuration-change flag) and destroy
 * events by id, and for querying current process visibility.
 */
package app.startup

import app.startup2.ProcessState

internal interface ActivityLifecycleListener {

    fun onActivityCreated(activityId: Int)

    fun onActivityPaused(activityId: Int, isChangingConfig: Boolean)

    fun onActivityDestroyed(activityId: Int)

    fun currentVisibility(): ProcessState
}
