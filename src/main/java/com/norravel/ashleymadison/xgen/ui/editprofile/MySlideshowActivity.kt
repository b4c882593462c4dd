/*
 * Shows a full-screen pager of profile photos that starts at the page given in the launching
 * intent, and lets the user open a bottom-sheet menu of actions for the photo on screen. The
 * screen is driven by observing the view model. Slideshow models rebuild the pager, and menu
 * models open MySlideshowMenuFragment. Network states toggle a bar and can show an error, snackbar
 * messages pick a style, and a result code ends the screen. Menu choices come back through the
 * OnMenuActionListener callback and return to the view model along with the current page index.
 * Callers must build the intent with newIntent so that the required position extra is present.
 */
package com.norravel.ashleymadison.xgen.ui.editprofile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SnackBarMsg
import com.norravel.ashleymadison.xgen.ui.NetworkState
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.binding.OnboardingPagerBinding
import app.ui.common.observeNonNull
import app.ui.common.setSystemBarsColor
import app.ui.common.showErrorSnackbar
import app.ui.common.showInfoSnackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.slideshow.PlaceholderPhotoAdapter
import app.slideshow.MySlideshowMenu
import app.slideshow.MySlideshowModel

class MySlideshowActivity : BaseActivity(), MySlideshowMenuFragment.OnMenuActionListener {

    private lateinit var binding: OnboardingPagerBinding
    private lateinit var adapter: PlaceholderPhotoAdapter
    private val theme = ThemeStyle.DARK
    private val viewModel: MySlideshowViewModel by viewModel()

    override fun getDefaultStyle() = theme

    override fun onMenuItemSelected(position: Int) {
        // Pairs the chosen item's id with the page now shown, so the view model knows which photo
        // the action targets.
        viewModel.onMenuItemSelected(position, binding.viewPager.currentItem)
    }

    override fun applyDarkStyle() {
        setSystemBarsColor(false, getColor(R.color.system_bar_color_darker))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.nextButton.setOnClickListener { closeScreen(it) }
        binding.backButton.setOnClickListener { onPrimaryActionClicked(it) }

        // -1 marks a missing extra, so a launch that bypasses newIntent fails here instead of
        // loading an undefined page.
        val position = intent.getIntExtra(EXTRA_POS, -1)
        if (position == -1) {
            throw IllegalArgumentException("Invalid position passed to this Activity")
        }

        with(viewModel) {
            observeNonNull(slideshowState, ::onMySlideshowModelUpdated)
            observeNonNull(photoMenu, ::onMySlideshowMenuUpdated)
            observeNonNull(screenState, ::onNetworkStateUpdated)
            observeNonNull(snackBarMessages, ::onErrorSnackBarMsgResIdUpdated)
            observeNonNull(messageResId, ::onActivityResultUpdated)

            loadSlideshow(position)
        }
    }

    private fun onPrimaryActionClicked(v: View) {
        viewModel.showPhotoMenu(binding.viewPager.currentItem)
    }

    private fun closeScreen(v: View) {
        finish()
    }

    enum class MessageType2 {
        RED, ORANGE, BLUE
    }

    private fun onErrorSnackBarMsgResIdUpdated(msg: SnackBarMsg?) {
        val type = msg?.type
        // A null message, or one without a string resource, is ignored; a null type falls through
        // to the info style below.
        val resId = msg?.msgResId ?: return
        val text = getString(resId)
        when (type) {
            MessageType2.ORANGE -> binding.root.showErrorSnackbar(text, 0)
            else -> binding.root.showInfoSnackbar(text, 0)
        }
    }

    private fun onMySlideshowMenuUpdated(menu: MySlideshowMenu?) {
        menu?.let {
            // The menu is placed relative to the vertical window position of the menu button
            val topArray = IntArray(2)
            binding.backButton.getLocationInWindow(topArray)
            // Only the window Y coordinate (index 1) of the button is passed, and it serves as the
            // sheet's top offset.
            MySlideshowMenuFragment.newInstance(it, topArray[1]).show(supportFragmentManager, "MySlideshowMenuFragment")
        }
    }

    private fun onMySlideshowModelUpdated(model: MySlideshowModel?) {
        model?.let {
            // Each update builds a new adapter and rebinds the indicator, then jumps to the
            // model's position without animation; for example, position 2 opens on the third
            // photo.
            adapter = PlaceholderPhotoAdapter(it.photos, it.placeholderAvatarResId, it.placeholderAvatarContentDescription)
            binding.viewPager.adapter = adapter
            binding.pageIndicator.setViewPager(binding.viewPager)
            binding.viewPager.setCurrentItem(it.position, false)
        }
    }

    private fun onNetworkStateUpdated(state: NetworkState?) {
        state?.run {
            // The bar is hidden while loading and shown for every other state, including errors.
            binding.includedBar.root.visibility = if(this is NetworkState.Loading) View.GONE else View.VISIBLE

            if (this is NetworkState.Error) {
                binding.root.showInfoSnackbar(getString(R.string.error_generic_oops), 0)
            }
        }
    }


    /**
     * The emitted value becomes the activity result code, and receiving one finishes the screen at
     * once.
     */
    private fun onActivityResultUpdated(result: Int?) {
        result?.let {
            setResult(it, Intent())
            finish()
        }
    }

    companion object {
        private const val EXTRA_POS = "position"

        fun newIntent(activity: Activity, position: Int): Intent {
            val intent = Intent(activity, MySlideshowActivity::class.java)
            intent.putExtra(EXTRA_POS, position)
            return intent
        }
    }

}
