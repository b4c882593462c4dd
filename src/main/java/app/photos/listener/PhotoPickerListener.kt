/*
 * Callbacks to request a photo pick and to receive the resulting fragment and photo-type flag.
 */
package app.photos.listener

import androidx.fragment.app.Fragment

interface PhotoPickerListener {
    fun onPickRequested()
    fun onPickResult(photoFragment: Fragment, hasPhotoType: Boolean)
}
