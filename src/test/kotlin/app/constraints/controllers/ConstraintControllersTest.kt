/*
 * Checks the work constraint controllers against fake or broadcast-fed trackers. Per the
 * assertions, isSatisfiedBy returns true when a spec asks for that controller's constraint and the
 * tracked state fails it, so true means the spec is held back. A spec that does not ask for the
 * constraint gave false in every case here. track is given default constraints, so its first value
 * comes from the tracked state.
 */
package app.constraints.controllers

import android.content.Intent
import android.os.BatteryManager
import org.robolectric.RuntimeEnvironment
import app.constraints.NetworkType
import app.constraints.WorkConstraints
import app.constraints.state.ConstraintState
import app.constraints.state.NetworkState
import app.constraints.trackers.BatteryChargingTracker
import app.constraints.trackers.ConstraintTracker
import app.work.tags.WorkSpec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConstraintControllersTest {
    /**
     * readSystemState returns value as it currently stands and tracking does nothing, so a change
     * to value shows up at the controller's next read.
     */
    private class FakeTracker<T>(var value: T) : ConstraintTracker<T>() {
        override fun readSystemState(): T = value
        override fun startTracking() {}
        override fun stopTracking() {}
    }

    /**
     * The id "w1" plays no part in any check.
     */
    private fun spec(c: WorkConstraints) = WorkSpec("w1", c)
    private val none = spec(WorkConstraints())
    private fun net(connected: Boolean, validated: Boolean = true, metered: Boolean = false) =
        NetworkState(connected, validated, metered)

    @Test
    fun batteryNotLowAndStorageNotLowBlockOnlyTheirSpecsWhileFalse() {
        // One tracker feeds both controllers, so the flip to true below changes both at once.
        val low = FakeTracker(false)
        val battery = BatteryNotLowController(low)
        val storage = StorageNotLowController(low)
        val wantsBattery = spec(WorkConstraints(requiresBatteryNotLow = true))
        val wantsStorage = spec(WorkConstraints(requiresStorageNotLow = true))
        // A tracked false with the constraint asked for holds the spec back.
        assertTrue(battery.isSatisfiedBy(wantsBattery))
        assertFalse(battery.isSatisfiedBy(wantsStorage))
        assertTrue(storage.isSatisfiedBy(wantsStorage))
        assertFalse(storage.isSatisfiedBy(none))
        // A tracked true clears both constraints.
        low.value = true
        assertFalse(battery.isSatisfiedBy(wantsBattery))
        assertFalse(storage.isSatisfiedBy(wantsStorage))
    }

    @Test
    fun chargingReadsTheBatteryBroadcast() {
        val context = RuntimeEnvironment.getApplication()
        // BatteryChargingTracker reads the sticky ACTION_BATTERY_CHANGED broadcast, so each call
        // replaces the status it will see; sendStickyBroadcast is deprecated, hence the
        // suppression.
        fun status(s: Int) = @Suppress("DEPRECATION") context.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, s))
        val controller = BatteryChargingController(BatteryChargingTracker(context))
        val wantsCharging = spec(WorkConstraints(requiresCharging = true))
        status(BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertTrue(controller.isSatisfiedBy(wantsCharging))
        assertFalse(controller.isSatisfiedBy(none))
        status(BatteryManager.BATTERY_STATUS_CHARGING)
        assertFalse(controller.isSatisfiedBy(wantsCharging))
    }

    @Test
    fun connectedNeedsAValidatedConnectionButNotAnUnmeteredOne() {
        // Starts connected, validated and metered.
        val tracker = FakeTracker(net(connected = true, metered = true))
        val controller = NetworkConnectedController(tracker)
        val wantsConnected = spec(WorkConstraints(requiredNetworkType = NetworkType.CONNECTED))
        // Being metered does not block CONNECTED, and this controller gives false for an UNMETERED
        // spec.
        assertFalse(controller.isSatisfiedBy(wantsConnected))
        assertFalse(controller.isSatisfiedBy(spec(WorkConstraints(requiredNetworkType = NetworkType.UNMETERED))))
        // Connected but not validated holds the spec back, and so does being offline.
        tracker.value = net(connected = true, validated = false)
        assertTrue(controller.isSatisfiedBy(wantsConnected))
        tracker.value = net(connected = false)
        assertTrue(controller.isSatisfiedBy(wantsConnected))
    }

    @Test
    fun unmeteredBlocksMeteredOrOfflineForUnmeteredAndTemporarilyUnmetered() {
        val tracker = FakeTracker(net(connected = true, metered = true))
        val controller = NetworkUnmeteredController(tracker)
        val unmetered = spec(WorkConstraints(requiredNetworkType = NetworkType.UNMETERED))
        val temporarily = spec(WorkConstraints(requiredNetworkType = NetworkType.TEMPORARILY_UNMETERED))
        // Metered holds back both UNMETERED and TEMPORARILY_UNMETERED, while a CONNECTED spec
        // gives false from this controller.
        assertTrue(controller.isSatisfiedBy(unmetered))
        assertTrue(controller.isSatisfiedBy(temporarily))
        assertFalse(controller.isSatisfiedBy(spec(WorkConstraints(requiredNetworkType = NetworkType.CONNECTED))))
        // Unvalidated but unmetered passes here, unlike with the connected controller; offline
        // holds the spec back.
        tracker.value = net(connected = true, validated = false)
        assertFalse(controller.isSatisfiedBy(unmetered))
        tracker.value = net(connected = false)
        assertTrue(controller.isSatisfiedBy(unmetered))
    }

    @Test
    fun trackReportsEachControllersStopReason() = runBlocking {
        // With a failing state, each controller's first emission is Constrained with its own
        // reason number; no battery broadcast has been sent in this test.
        val off = FakeTracker(false)
        assertEquals(ConstraintState.Constrained(6),
            BatteryChargingController(BatteryChargingTracker(RuntimeEnvironment.getApplication()))
                .track(WorkConstraints()).first())
        assertEquals(ConstraintState.Constrained(5), BatteryNotLowController(off).track(WorkConstraints()).first())
        assertEquals(ConstraintState.Constrained(9), StorageNotLowController(off).track(WorkConstraints()).first())
        assertEquals(ConstraintState.Constrained(7),
            NetworkConnectedController(FakeTracker(net(false))).track(WorkConstraints()).first())
        // Connected, validated and unmetered leaves nothing to wait for.
        assertEquals(ConstraintState.Unconstrained,
            NetworkUnmeteredController(FakeTracker(net(true))).track(WorkConstraints()).first())
    }
}
