/*
 * Contract for settings addressed by index whose values are set as booleans, with selection,
 * change, enable, visibility, text display, loading and saving.
 */
package app.mail.ui

interface SettingsCallbacks {
    fun onSettingSelected(index: Int)

    fun onSettingChanged(index: Int)

    fun setSettingValue(index: Int, value: Boolean)

    fun resetSettings()

    fun setSettingIndex(index: Int)

    fun setSettingEnabled(enabled: Boolean)

    fun setSettingVisible(visible: Boolean)

    fun showSettingTitle(title: String)

    fun showSettingMessage(message: String)

    fun onSettingsLoaded()

    fun saveSettings()
}
