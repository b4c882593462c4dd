/*
 * Callbacks the photo grid raises for photo taps, access requests and contact submissions, plus a
 * source of optional translated labels.
 */
package app.profile.photos

import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.translation.PrivateKeyTranslation

interface PhotoActionListener {
    fun onPhotoClick(photo: Photo)
    fun onRequestAccessClick()
    fun onContactSubmitted(name: String, contact: String)
    fun getPrivateKeyTranslation(): PrivateKeyTranslation?
    fun onRequestSentClick()
}
