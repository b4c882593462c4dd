/*
 * Identifies an Activity instance by its identity hash code, ignoring any equals override.
 */
package app.startup

import android.app.Activity

fun Activity.getActivityId(): Int {
    return System.identityHashCode(this)
}
