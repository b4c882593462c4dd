package com.norravel.ashleymadison.xgen.ui.welcome

import app.adapter.PhotoPagerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.binding.PagerWithIndicatorBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.common.setSystemBarsColor
import app.welcome.tellmore.TellUsMoreFragment
import app.welcome.tellmore.TellUsMoreViewModel
import onboarding.photo.BaseStepFragment
import com.norravel.ashleymadison.xgen.R

class WelcomeActivity : BaseActivity() {

    // Repository and ViewModel are resolved lazily through Koin.
    private val profileRepository: ProfileRepository by inject()
    private val welcomeViewModel: TellUsMoreViewModel by viewModel()

    // View binding for the welcome layout.
    private lateinit var binding: PagerWithIndicatorBinding

    // Adapter that supplies the welcome step fragments to the pager.
    private lateinit var welcomeAdapter: PhotoPagerAdapter

    override fun applyLightStyle() {
        setSystemBarsColor(true, getColor(R.color.welcome_status_bar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PagerWithIndicatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read synchronously, because the adapter needs the profile when it is built.
        val profile: Profile? = profileRepository.getProfile()

        welcomeAdapter = PhotoPagerAdapter(
            supportFragmentManager,
            profile,
            lifecycle
        )

        // Swiping is disabled; pages advance through the next button.
        binding.pager.adapter = welcomeAdapter
        // With swiping off, the page changes only through advancePage or the reply-all jump below.
        binding.pager.isUserInputEnabled = false

        // Jump straight to page index 3 when the winkReplyAll extra is present.
        val replyAll = intent.hasExtra("winkReplyAll")
        if (replyAll) {
            // This branch attaches no indicator and no header listener, so page 3 stays current
            // unless scheduleAdvance is called from elsewhere.
            binding.pager.setCurrentItem(3, false)
            setNextButtonVisible(false)
        } else {
            // Attach the indicator when following the default onboarding flow.
            binding.indicator.setViewPager(binding.pager)

            binding.headerLayout.setOnClickListener { view ->
                // Advance to the next step when the current one allows it.
                advanceWhenReady(view)
            }
        }

        // Enabled from the start, this callback takes every back press, so back never leaves the
        // onboarding pages.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true))
    }

    /**
     * Every page reached here must be a BaseStepFragment, or the cast throws. A fragment whose
     * handleBackPress returns true blocks the advance.
     */
    private fun advanceWhenReady(view: android.view.View) {
        // Resolve the fragment of the current step.
        val fragment = welcomeAdapter.createFragment(binding.pager.currentItem) as BaseStepFragment

        // The step may consume the tap itself.
        if (fragment.handleBackPress()) return

        // Ignore taps when the fragment is not visible.
        if (!fragment.isVisible) return

        // Posting defers the page change until the click handler has returned.
        scheduleAdvance()
    }

    fun scheduleAdvance() {
        // Advance on the main thread.
        Handler(Looper.getMainLooper()).post { advancePage() }
    }

    private fun advancePage() {
        // Move to the next step.
        val newIndex = binding.pager.currentItem + 1
        binding.pager.currentItem = newIndex

        // Landing on the Tell Us More step triggers the photo load.
        if (newIndex < welcomeAdapter.itemCount) {
            val nextFragment = welcomeAdapter.createFragment(newIndex)
            if (nextFragment is TellUsMoreFragment) {
                welcomeViewModel.loadPhotos()
            }
        }
    }

    fun setNextButtonVisible(visible: Boolean) {
        // Show or hide the next button container.
        binding.headerLayout.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // Back presses are intentionally ignored.
        }
    }
}
