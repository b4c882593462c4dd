/*
 * Checks and requests one group of runtime permissions and reports the outcome through an optional
 * callback. The caller first calls requestPermissions with an Activity or Fragment. If all the
 * permissions are already held, onAlreadyGranted fires at once; otherwise the system dialog opens
 * with the enum ordinal as its request code. The host must match that code against getRequestCode
 * and pass the results to onRequestPermissionsResult.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper(private val permissionRequest: Permission, private val callback: PermissionCallback?) {

    enum class Permission(val permissions: Array<String>) {
        LOCATION(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)),
        CAMERA(arrayOf(Manifest.permission.CAMERA)),
        NOTIFICATION(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    interface PermissionCallback {
        fun onAlreadyGranted()
        fun onGranted()
        fun onDenied()
    }

    private fun isPermissionGranted(permission: String, context: Context?): Boolean {
        // A null context counts as not granted, so the permission is added to the request.
        return if (context == null) {
            false
        } else {
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun allGranted(grantResults: IntArray?): Boolean {
        // Null or empty results count as denied, so onDenied fires.
        return if (grantResults == null || grantResults.isEmpty()) {
            false
        } else {
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            true
        }
    }

    fun requestPermissions(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val permissionsNeeded = mutableListOf<String>()
        permissionRequest.permissions.forEach { permission ->
            if (!isPermissionGranted(permission, activity)) {
                permissionsNeeded.add(permission)
            }
        }
        // This is the only place that returns true; false means either there was no host or a
        // request is now pending.
        if (permissionsNeeded.isEmpty()) {
            callback?.onAlreadyGranted()
            return true
        }
        // Only the missing permissions are requested; the request code is 0, 1 or 2 for LOCATION,
        // CAMERA or NOTIFICATION.
        ActivityCompat.requestPermissions(activity, permissionsNeeded.toTypedArray(), permissionRequest.ordinal)
        return false
    }

    fun requestPermissions(fragment: Fragment?): Boolean {
        if (fragment == null) {
            return false
        }
        val permissionsNeeded = mutableListOf<String>()
        permissionRequest.permissions.forEach { permission ->
            if (!isPermissionGranted(permission, fragment.context)) {
                permissionsNeeded.add(permission)
            }
        }
        if (permissionsNeeded.isEmpty()) {
            callback?.onAlreadyGranted()
            return true
        }
        // On this route the result goes to the fragment's own onRequestPermissionsResult, not the
        // activity's.
        fragment.requestPermissions(permissionsNeeded.toTypedArray(), permissionRequest.ordinal)
        return false
    }

    fun getRequestCode(): Int {
        return permissionRequest.ordinal
    }

    fun onRequestPermissionsResult(grantResults: IntArray?) {
        // Without a callback the result is ignored.
        callback ?: return
        if (allGranted(grantResults)) {
            callback.onGranted()
        } else {
            callback.onDenied()
        }
    }

}
