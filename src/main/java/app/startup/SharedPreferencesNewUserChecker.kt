/*
 * Implements NewUserChecker over two private SharedPreferences files: one opened at construction,
 * and a legacy file opened only when its provider lambda runs.
 */
package app.startup

import android.content.Context
import android.content.SharedPreferences

internal class SharedPreferencesNewUserChecker(
    private val prefs: SharedPreferences,
    private val legacyPrefsProvider: () -> SharedPreferences,
) : NewUserChecker {
    /**
     * Opens both files in MODE_PRIVATE from the given Context.
     */
    constructor(context: Context) : this(
        context.getSharedPreferences(PREF_NEW_USER, Context.MODE_PRIVATE),
        { context.getSharedPreferences(PREF_DYNATRACE, Context.MODE_PRIVATE) },
    )

    companion object {
        private const val PREF_DYNATRACE = "com.dynatrace.android.dtxPref"
        private const val PREF_NEW_USER = "dynatrace-new-user"
    }
}
