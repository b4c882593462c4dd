/*
 * Splash screen that wires itself to SplashViewModel and acts on the events it emits. In onCreate,
 * observers are registered and initialize and loadData start before handleLaunch runs.
 * handleLaunch is told whether the intent carries both the conversation and pnum extras. The
 * animation event plays the background frame animation and, once its length has passed, swaps in a
 * looping drawable and reports completion. The navigation event opens MaeMainActivity with the
 * conversation extras, or LandingActivity, then finishes the splash.
 */
package com.norravel.ashleymadison.xgen.ui.splash

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.norravel.ashleymadison.R
import com.norravel.ashleymadison.mae.MaeMainActivity
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import databinding.ActivitySplashBinding
import app.ui.common.observeNonNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.SplashViewModel

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding

    private val splashViewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        appLockEnabled = false
        initViewModels()

        // A launcher MAIN intent that lands on a task that already has activities just closes the
        // splash. It returns before handleLaunch, although initialize and loadData have already
        // run.
        if (!isTaskRoot) {
            val intent = getIntent()
            val action = intent.getAction()

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        val isConversation = intent.hasExtra("conversation") &&
            intent.hasExtra(
                "pnum",
            )
        splashViewModel.handleLaunch(isConversation)
    }

    private fun initViewModels() {
        val viewModel = splashViewModel

        //region Binding
        observeNonNull(viewModel.navigationEvent, this::onHandleNavigation)
        observeNonNull(viewModel.animationEvent, this::onAnimation)
        //endregion

        //region Data
        viewModel.initialize()
        viewModel.loadData()
        //endregion
    }

    private fun onAnimation(isGlobalActiveThemeChanged: Boolean?) {
        val animationImage = binding.animationView.getBackground() as AnimationDrawable
        animationImage.setVisible(true, true)
        animationImage.start()

        // With 10 frames and a 100 ms first frame the delay is 1000 ms, and 0 when the theme
        // changed. Only frame 0's duration is used, so this equals the total only when frames
        // share one duration.
        val animationDuration =
            if (isGlobalActiveThemeChanged ==
                true
            ) {
                0
            } else {
                animationImage.numberOfFrames * animationImage.getDuration(0)
            }
        // Posted on the main looper, so onAnimationEnd changes views on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({ onAnimationEnd() }, animationDuration.toLong())
    }

    private fun onAnimationEnd() {
        binding.animationView.setBackground(ContextCompat.getDrawable(this, R.drawable.anim_online_warrior))

        val animationDrawable = binding.animationView.getBackground() as AnimationDrawable
        // Forces the swapped-in drawable to repeat regardless of its own one-shot setting.
        animationDrawable.setOneShot(false)
        animationDrawable.start()
        splashViewModel.onAnimationFinished()
    }

    private fun onHandleNavigation(handleDeepLink: Boolean?) {
        // A null event is ignored, and the Boolean's value itself is not used.
        handleDeepLink?.let {
            val intent = getIntent()
            if (intent.hasExtra("conversation") && intent.hasExtra(
                    "pnum",
                )
            ) {
                Intent(this, MaeMainActivity::class.java).apply {
                    putExtra("conversation", true)
                    putExtra("pnum", intent.getStringExtra("pnum"))
                    // CLEAR_TOP removes activities above an existing MaeMainActivity in the task.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            } else {
                Intent(this, LandingActivity::class.java)
            }.also {
                startActivity(it)
                // Finishing removes the splash from the back stack before the transition animation
                // is applied.
                finish()
                applyTransitionAnimation()
            }
        }
    }
}
