/*
 * Callbacks for an on/off toggle with hints, saving, restoring and change notices.
 */
package app.mail.ui

interface ToggleCallbacks {
    fun setEnabledState(enabled: Boolean)

    fun onToggleOn()

    fun onToggleOff()

    fun resetToggle()

    fun showToggleHint()

    fun hideToggleHint()

    fun saveToggle()

    fun restoreToggle()

    fun notifyToggleChanged()
}
