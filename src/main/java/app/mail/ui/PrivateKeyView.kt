/*
 * View contract for a private key screen: each show or state call takes a PrivateKeyTranslation
 * for its text, and the contract also covers progress, error, clearing and back handling.
 */
package app.mail.ui

import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation

interface PrivateKeyView {
    fun updateKeyState(enabled: Boolean, translation: PrivateKeyTranslation)
    fun refreshKey()
    fun showPrivateKey(translation: PrivateKeyTranslation)
    fun showKeyDialog(translation: PrivateKeyTranslation)
    fun onBackPressed()
    
    fun hideProgress()
    fun showKeyError()
    fun clearKey()

    fun showKeyWarning(translation: PrivateKeyTranslation)
    fun showKeyState(enabled: Boolean, translation: PrivateKeyTranslation)
}
