package app.constraints.trackers

import app.constraints.controllers.ConstraintListener

/**
 * Follows one device condition. Tracking starts with the first listener and stops with the last; each new
 * listener gets the current value at once, and every change of value reaches all listeners.
 */
abstract class ConstraintTracker<T> {
    private val lock = Any()
    private val listeners = LinkedHashSet<ConstraintListener<T>>()
    private var currentValue: T? = null

    /** Reads the condition from the system now. */
    protected abstract fun readSystemState(): T

    protected abstract fun startTracking()

    protected abstract fun stopTracking()

    fun addListener(listener: ConstraintListener<T>) {
        val value = synchronized(lock) {
            if (!listeners.add(listener)) return
            if (listeners.size == 1) {
                currentValue = readSystemState()
                startTracking()
            }
            currentValue
        }
        @Suppress("UNCHECKED_CAST")
        listener.onConstraintChanged(value as T)
    }

    fun removeListener(listener: ConstraintListener<T>) {
        synchronized(lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking()
                currentValue = null
            }
        }
    }

    fun getCurrentValue(): T = synchronized(lock) { currentValue ?: readSystemState() }

    /** Called by subclasses when the system reports a new value. */
    protected fun setCurrentValue(value: T) {
        val toNotify = synchronized(lock) {
            if (currentValue == value) return
            currentValue = value
            listeners.toList()
        }
        toNotify.forEach { it.onConstraintChanged(value) }
    }
}
