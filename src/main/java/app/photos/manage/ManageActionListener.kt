package app.photos.manage

/**
 * ManagePhotosFragment answers this by starting its camera permission flow.
 */
interface ManageActionListener {

    /**
     * Requests adding a new photo.
     */
    fun onAddPhotoRequested()
}
