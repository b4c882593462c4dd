/*
 * Shows the user's slideshow photos split into public, private and hidden grids, and lets the user
 * open them, move them between grids and add new ones. Loading goes through PhotoViewModel:
 * reload() feeds profileLiveData, and each profile is sorted by type into three lists, each bound
 * to its own adapter and grid. A tap turns a grid position into one index across all grids and
 * opens the slideshow. A long press starts a drag whose drop moves the photo to the target grid's
 * type. Adding goes through a camera-permission helper and then the camera, and a successful
 * slideshow or camera result triggers a reload.
 */
package app.photos.manage

import app.adapter.PhotoAdapter as ManagePhotosAdapter
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.settings.RequestDispatcherFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.photo.PassDragObject
import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.ui.camera.MaeCameraActivity
import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowActivity
import com.norravel.ashleymadison.xgen.ui.main.MainViewModel
import app.ui.common.fitHeightToRows
import app.ui.common.observeNonNull
import app.ui.common.showWarningDialog
import app.binding.TripleListLayoutBinding
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.util2.PermissionHelper
import tracing.ClickTracer

/**
 * Screen for managing a user's slideshow photos.
 *
 * Displays three photo sections:
 * - Private
 * - Public
 * - Hidden
 *
 * Provides functionality to:
 * - Open a photo in the slideshow
 * - Add new photos from the camera
 * - Move photos between categories via drag and drop
 */
class ManagePhotosFragment : RequestDispatcherFragment(), ManageActionListener {

    companion object {
        /**
         * Column count passed to fitHeightToRows for every grid, both after binding and when a
         * drag ends.
         */
        private const val GRID_COLUMNS = 3
    }

    /**
     * Assigned in onCreateView; any access before that throws, including from onBeforeViewCreated.
     */
    private lateinit var binding: TripleListLayoutBinding

    private val photoViewModel: PhotoViewModel by inject()

    /**
     * One adapter per grid, created in onViewCreated; populateGrid picks among them by the type
     * string and skips the update while one is still null.
     */
    private var publicAdapter: ManagePhotosAdapter? = null
    private var privateAdapter: ManagePhotosAdapter? = null
    private var hiddenAdapter: ManagePhotosAdapter? = null

    private val mainViewModel: MainViewModel by activityViewModel()

    /**
     * Both launchers are property initializers because registerForActivityResult must be called
     * before the fragment is created; slideshow and camera results then go through the same
     * success check and reload.
     */
    private val slideshowLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSlideshowResult(it)
        }

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCameraResult(it)
        }

    override fun isBackEnabled(): Boolean = true

    /**
     * Runs the base close handling first, then tells the activity-scoped view model to post its
     * dialog action.
     */
    override fun onCloseClicked() {
        super.onCloseClicked()
        mainViewModel.postDialogAction()
    }

    /**
     * Wires the shared header views into the base class fields; the close button is the header
     * image and the back button is the subtitle view.
     */
    override fun onBeforeViewCreated() {
        contentContainer = binding.header.root
        titleView = binding.header.title
        backButton = binding.header.subtitle
        closeButton = binding.header.image
    }

    override fun onViewReady() {
        contentContainer?.isVisible = true

        binding.fab.isVisible = true

        titleView?.setText(R.string.title_manage_photos)

        // The subtitle doubles as the back button, so it is hidden with isInvisible, which keeps
        // its layout space.
        binding.header.subtitle.isInvisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater argument, and
        // does not attach to the container.
        binding = TripleListLayoutBinding.inflate(layoutInflater)

        // Missing arguments and a missing key both give false.
        val fromMyProfile =
            arguments?.getBoolean("fromMyProfile") == true

        photoViewModel.setFromMyProfile(fromMyProfile)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.scroll.isVisible = false

        binding.firstGrid.onItemLongClickListener =
            itemLongClickListener
        binding.secondGrid.onItemLongClickListener =
            itemLongClickListener
        binding.thirdGrid.onItemLongClickListener =
            itemLongClickListener

        binding.firstGrid.onItemClickListener =
            itemClickListener
        binding.secondGrid.onItemClickListener =
            itemClickListener
        binding.thirdGrid.onItemClickListener =
            itemClickListener

        binding.firstGrid.setOnDragListener(dragListener)
        binding.secondGrid.setOnDragListener(dragListener)
        binding.thirdGrid.setOnDragListener(dragListener)

        binding.fab.setOnClickListener {
            onAddPhotoButtonClicked(it)
        }

        observeNonNull(photoViewModel.profileLiveData) {
            onProfileFromApiLoaded(it)
        }

        observeNonNull(photoViewModel.loadingLiveData) {
            onLoading(it)
        }

        // The adapters are created before reload() runs so that populateGrid has an adapter to
        // fill and set on each grid.
        publicAdapter = ManagePhotosAdapter(requireActivity())
        privateAdapter = ManagePhotosAdapter(requireActivity())
        hiddenAdapter = ManagePhotosAdapter(requireActivity())

        photoViewModel.reload()
    }

    // region ---------------- Internal helpers ----------------

    fun onLoading(isLoading: Boolean?) {
        // Swaps the scrolling content for the footer while loading, and back when loading ends;
        // null leaves both unchanged.
        if (isLoading == null) return

        binding.scroll.isVisible = !isLoading
        binding.footer.root.isVisible = isLoading
    }

    fun onProfileFromApiLoaded(profile: Profile?) {
        if (profile == null) return

        // When the profile is not editable, a local broadcast with action photoUpload is sent
        // before the grids are rendered.
        if (!photoViewModel.isEditable) {
            LocalBroadcastManager.getInstance(requireActivity())
                .sendBroadcast(
                    Intent(
                        "photoUpload"
                    )
                )
        }

        renderPhotos(profile.mySlideshowPhotos)
    }

    private fun renderPhotos(photos: List<Photo>) {
        // Public and private lists live in the view model and are cleared and refilled here, so
        // computePhotoPosition reads the same lists the grids show; hidden photos are kept only in
        // a local list rebuilt on every render.
        photoViewModel.publicPhotos().clear()
        photoViewModel.privatePhotos().clear()

        val hiddenPhotos = mutableListOf<Photo>()

        for (photo in photos) {
            when (photo.type ?: return) {
                Type.PRIVATE ->
                    photoViewModel.privatePhotos().add(photo)

                Type.HIDDEN ->
                    hiddenPhotos.add(photo)

                Type.PUBLIC ->
                    photoViewModel.publicPhotos().add(photo)

                Type.FEATURED -> {
                    // NOP
                }
            }
        }

        // Falls back to the bundled no-image drawable when there is no current profile or it has
        // no placeholder.
        val placeHolderAvatar =
            photoViewModel.currentProfile?.placeholderAvatarResId
                ?: R.drawable.appx_default_noimage_1_1

        populateGrid(
            photos = photoViewModel.publicPhotos(),
            layoutId = R.layout.item_photo_public,
            noPhotosLayoutId = R.layout.item_photo_no_public,
            photoType = "PUBLIC",
            grid = binding.firstGrid,
            placeHolderAvatar = placeHolderAvatar
        )

        populateGrid(
            photos = photoViewModel.privatePhotos(),
            layoutId = R.layout.item_photo_public,
            noPhotosLayoutId = R.layout.item_photo_no_private,
            photoType = "PRIVATE",
            grid = binding.secondGrid,
            placeHolderAvatar = placeHolderAvatar
        )

        populateGrid(
            photos = hiddenPhotos,
            layoutId = R.layout.item_photo_hidden,
            noPhotosLayoutId = R.layout.item_photo_no_hidden,
            photoType = "HIDDEN",
            grid = binding.thirdGrid,
            placeHolderAvatar = placeHolderAvatar
        )
    }

    private fun populateGrid(
        photos: MutableList<Photo>,
        layoutId: Int,
        noPhotosLayoutId: Int,
        photoType: String,
        grid: GridView,
        placeHolderAvatar: Int
    ) {
        // An empty section gets the view model's placeholder photo at index 0, so its grid still
        // shows one cell; this changes the list passed in, which for public and private is the
        // view model's own list.
        if (photos.isEmpty()) {
            photos.add(0, photoViewModel.placeholderPhoto())
        }

        // The type string selects the adapter; any value other than PUBLIC, PRIVATE or HIDDEN
        // throws IllegalArgumentException.
        val adapter = when (photoType) {
            "PUBLIC" -> publicAdapter
            "PRIVATE" -> privateAdapter
            "HIDDEN" -> hiddenAdapter
            else -> throw IllegalArgumentException("Unexpected case $photoType")
        }

        adapter?.updatePhotos(
            photos,
            noPhotosLayoutId = noPhotosLayoutId,
            photoLayoutId = layoutId,
            placeHolderAvatar,
            this,
            photoType
        )

        grid.adapter = adapter
        grid.fitHeightToRows(GRID_COLUMNS)
    }

    private fun onPhotoItemClicked(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // The trace is closed in finally, so it ends even when opening the slideshow throws.
        ClickTracer.beginItemClick(view, position)
        try {
            handlePhotoClick(adapterView, view, position, id)
        } finally {
            ClickTracer.endItemClick()
        }
    }

    private fun handlePhotoClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        openSlideshow(view, position)
    }

    private fun openSlideshow(view: View, position: Int) {
        // The tapped position is turned into one index across all three sections before the
        // slideshow is started.
        val itemsSelected = computePhotoPosition(view, position)

        val intent =
            MySlideshowActivity.newIntent(
                requireActivity(),
                itemsSelected
            )

        slideshowLauncher.launch(intent)
    }

    private fun computePhotoPosition(view: View, position: Int): Int {
        // Offsets follow grid order public, private, hidden: if countPhotos reports 4 public and 2
        // private photos, position 1 in the third grid gives 4 + 2 + 1 = 7; a view whose parent is
        // none of the grids gives 0.
        return when (view.parent) {
            binding.firstGrid ->
                position

            binding.secondGrid ->
                photoViewModel.countPhotos(photoViewModel.publicPhotos()) + position

            binding.thirdGrid ->
                photoViewModel.countPhotos(photoViewModel.publicPhotos()) +
                        photoViewModel.countPhotos(photoViewModel.privatePhotos()) +
                        position

            else -> 0
        }
    }


    private fun onPhotoItemLongClicked(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ): Boolean = handlePhotoLongClick(parent, view, position, id)

    private fun handlePhotoLongClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ): Boolean {
        // The placeholder cell has id noPhotos; returning false for it means no drag starts and
        // the long click is not consumed.
        val photo = parent.getItemAtPosition(position) as Photo

        if (photo.id == "noPhotos") {
            return false
        }

        val adapter = parent.adapter

        val photos = (adapter as ManagePhotosAdapter).photos

        // The pressed view, the photo and the source adapter's photo list travel as the drag's
        // local state and are read back in handleDrop.
        val passDragObject = PassDragObject(view, photo, photos)

        // The clip data is empty, so only the local state carries information, and flags 0 keep
        // the drag inside this app.
        view.startDragAndDrop(
            ClipData.newPlainText("", ""),
            View.DragShadowBuilder(view),
            passDragObject,
            0
        )

        return true
    }

    private fun onAddPhotoButtonClicked(view: View) {
        ClickTracer.beginClick(view)
        try {
            onAddPhotoClick(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onAddPhotoClick(view: View) {
        launchPhotoSource()
    }

    private fun launchPhotoSource() {
        // Adding a photo goes through the camera-permission helper: granted or already granted
        // opens the camera, and denied shows a warning dialog.
        registerDispatcher(photoSourceDialog)
    }

    private fun launchCamera() {
        // The photo limit is checked before the camera opens, so at the limit the user sees a
        // warning and no camera activity starts.
        if (photoViewModel.isPhotoLimitReached()) {
            requireActivity().showWarningDialog(
                getString(R.string.ml_sorry),
                getString(R.string.photos_max_photo_count_error),
                R.string.ml_ok,
                -1
            )
            return
        }

        val intent = Intent(context, MaeCameraActivity::class.java)

        cameraLauncher.launch(intent)
    }

    private fun onSlideshowResult(activityResult: ActivityResult) {
        // The extra is read before the result check but is used only when the result counts as a
        // success.
        val hasPhotoType =
            hasPhotoTypeExtra(activityResult)

        if (resultIsGood(activityResult)) {
            refreshPhotos(hasPhotoType)
        }
    }

    private fun onCameraResult(activityResult: ActivityResult) {
        val hasPhotoType =
            hasPhotoTypeExtra(activityResult)

        if (resultIsGood(activityResult)) {
            refreshPhotos(hasPhotoType)
        }
    }

    private fun hasPhotoTypeExtra(
        activityResult: ActivityResult
    ): Boolean {
        val data = activityResult.data
        val extras = data?.extras

        // A result with no data, no extras or no flag yields false.
        return extras != null &&
                extras.getBoolean("ARG_PHOTO_TYPE", false)
    }

    private fun refreshPhotos(hasPhotoType: Boolean) {
        photoViewModel.reload()
        // Reloads the photos, then passes the photo-type flag from the result to the
        // activity-scoped view model.
        mainViewModel.onAutoKeyExchangeChecked(hasPhotoType)
    }

    // Accepts RESULT_OK as well as the custom result code 205
    private fun resultIsGood(activityResult: ActivityResult): Boolean {
        return activityResult.resultCode == Activity.RESULT_OK ||
                activityResult.resultCode == 205
    }

    /**
     * Entry point for ManageActionListener; it takes the same path as the add button but without
     * the click trace.
     */
    override fun onAddPhotoRequested() {
        launchPhotoSource()
    }

    private val itemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            onPhotoItemClicked(parent, view, position, id)
        }

    private val itemLongClickListener =
        AdapterView.OnItemLongClickListener { parent, view, position, id ->
            onPhotoItemLongClicked(parent, view, position, id)
        }

    private fun handleDrag(
        v: View,
        event: DragEvent
    ): Boolean {
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each grid
        // registered to receive the later drop and end events of a drag.
        when (event.action) {
            DragEvent.ACTION_DROP -> handleDrop(v, event)

            // Every grid is resized when a drag ends, whether or not the drop moved anything.
            DragEvent.ACTION_DRAG_ENDED -> {
                binding.firstGrid.fitHeightToRows(GRID_COLUMNS)
                binding.secondGrid.fitHeightToRows(GRID_COLUMNS)
                binding.thirdGrid.fitHeightToRows(GRID_COLUMNS)
            }
        }

        return true
    }

    private fun handleDrop(view: View, event: DragEvent) {
        try {
            // A failed cast here, such as a drop from a drag that did not start in
            // handlePhotoLongClick, ends in the catch block and is only logged.
            val passDragObject =
                event.localState as PassDragObject

            val dragView = passDragObject.view
            val photo = passDragObject.photo
            val srcList =
                passDragObject.srcList.toMutableList()

            // The source adapter comes from the dragged view's parent grid, and the destination
            // adapter from the grid receiving the drop.
            val srcAdapter =
                (dragView.parent as GridView).adapter as ManagePhotosAdapter

            val destAdapter =
                (view as GridView).adapter as ManagePhotosAdapter

            if (destAdapter.photoType != null) {
                // Dropping onto the grid the photo came from does nothing.
                if (destAdapter.photoType == srcAdapter.photoType) return

                val destList =
                    destAdapter.photos.toMutableList()

                // The move runs only when the photo is found in the source list captured at drag
                // start.
                if (photoViewModel.containsPhoto(srcList, photo)) {
                    photoViewModel.movePhoto(
                        src = destList,
                        photo = photo,
                        destination = destAdapter.photoType.toString()
                    )
                }

                // Both adapters are notified after the move attempt, even when containsPhoto
                // returned false.
                srcAdapter.notifyDataSetChanged()
                destAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private val dragListener =
        View.OnDragListener { v, event -> handleDrag(v, event) }

    /**
     * Held as a property, so the same helper instance is handed to registerDispatcher each time a
     * photo is added.
     */
    private val photoSourceDialog = PermissionHelper(
        PermissionHelper.Permission.CAMERA,
        object : PermissionHelper.PermissionCallback {

            override fun onGranted() {
                onCameraOptionSelected()
            }

            override fun onDenied() {
                requireActivity().showWarningDialog(
                    getString(R.string.ml_sorry),
                    getString(R.string.camera_permission_denial_message),
                    R.string.ml_ok,
                    -1
                )
            }

            override fun onAlreadyGranted() {
                onCameraOptionSelected()
            }
        }
    )

    private fun onCameraOptionSelected() {
        launchCamera()
    }

    // endregion
}
