/*
 * Gives callers the device's last known position as a latitude-longitude pair from the fused
 * location client, and checks the fine-location grant. fetchLastLocation asks the client for its
 * cached location, and notifyLocation routes the result to one of the two callbacks.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

class LastLocationProvider(
  private val context: Context
) {
  private val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
  private fun notifyLocation(
    onError: () -> Unit,
    onSuccess: (Pair<Double, Double>) -> Unit,
    location: Location?
  ) {
    // A null location, which the client returns when it has no cached fix, goes to onError instead
    // of onSuccess.
    location?.let {
      val locationLatLng = it.latitude to it.longitude
      onSuccess(locationLatLng)
    } ?: run { onError.invoke() }
  }

  fun fetchLastLocation(onSuccess: (Pair<Double, Double>) -> Unit, onError: () -> Unit) {
    // Only a successful task reaches notifyLocation. If the task itself fails, neither callback
    // runs.
    fusedClient.lastLocation.addOnSuccessListener(
      { notifyLocation(onError, onSuccess, it) }
    )
  }

  fun hasLocationPermission(): Boolean {
    val permission = Manifest.permission.ACCESS_FINE_LOCATION
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
  }
}
