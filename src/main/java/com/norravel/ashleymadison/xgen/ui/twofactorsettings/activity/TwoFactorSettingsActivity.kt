/*
 * Hosts two-factor settings. In the normal launch it picks the first fragment from AppPreferences.
 * In OTP mode, set by newIntent(activity, backEnabled), it adds none and leaves content to the
 * view model. SettingsViewModel emits TwoFactorSettingsActivityScene.DialogAction values, which
 * this activity turns into title changes, snackbars, fragment swaps or finishing. System back and
 * the toolbar arrow share handleBackNavigation, which pops the fragment back stack before asking
 * the view model. In onCreate, the back flag and the scene observer are set up before
 * viewModel.initialize(isOtpScreen) runs.
 */
package com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import app.binding.ToolbarCoordinatorBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.models.TwoFactorSettingsActivityScene
import app.twofactor.disable.DisableTwoFactorFragment
import app.ui.common.observeNonNull
import app.ui.common.overrideTransition
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import app.prefs.AppPreferences
import app.settings.SettingsFragment
import app.list.CustomSnackbar
import tracing.ClickTracer
import app.settings.SettingsViewModel

class TwoFactorSettingsActivity : BaseActivity() {

	private lateinit var binding: ToolbarCoordinatorBinding
	private val viewModel by viewModel<SettingsViewModel>()
	private val appPreferences by inject<AppPreferences>(named("shared"))

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ToolbarCoordinatorBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// A missing extra means false; only the two-argument newIntent sets it to true.
		val isOtpScreen = intent.getBooleanExtra(EXTRA_IS_OTP, false)
		// Defaults to true when the extra is absent, e.g. from newIntent(activity).
		val backEnabled = intent.getBooleanExtra(EXTRA_BACK_ENABLED, true)

		// The flag goes to the view model as well as the toolbar; with false, no up arrow is
		// shown.
		viewModel.setBackEnabled(backEnabled)
		setupActionBar(backEnabled)

		// In OTP mode this activity adds no fragment itself; content arrives through
		// FragmentResultAction scenes.
		if (savedInstanceState == null && !isOtpScreen) {
			showInitialFragment()
		}

		// The callback is always enabled, so it takes every back press, even when
		// handleBackNavigation does nothing.
		onBackPressedDispatcher.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					this@TwoFactorSettingsActivity.handleBackNavigation()
				}
			},
		)

		observeNonNull(viewModel.activityScene()) { scene ->
			onActivitySceneChanged(scene)
		}

		viewModel.initialize(isOtpScreen)
	}

	private fun onActivitySceneChanged(scene: TwoFactorSettingsActivityScene) {
		when (scene) {
			is TwoFactorSettingsActivityScene.DialogAction -> dispatchEffectToUi(scene)
		}
	}

	private fun setTitleText(titleRes: Int) {
		binding.title.setText(titleRes)
	}

	private fun setTitleText(title: String) {
		binding.title.text = title
	}

	private fun showErrorMessage(message: String) {
		CustomSnackbar.make(binding.root, message, R.drawable.ic_error, R.drawable.bg_snackbar_error, 0).show()
	}

	private fun showWarningMessage(message: String) {
		CustomSnackbar.make(binding.root, message, R.drawable.ic_warning, R.drawable.bg_snackbar_error, 0).show()
	}

	private fun finishScreen() {
		finish()
		applyExitTransition()
	}

	private fun applyExitTransition() {
		overrideTransition(
			R.anim.slide_in_right,
			R.anim.slide_out_left,
			1,
		)
	}

	private fun setupActionBar(backEnabled: Boolean) {
		setSupportActionBar(binding.toolbar)
		val appCompatActionBar: ActionBar? = supportActionBar

		appCompatActionBar?.let {
			it.setDisplayShowTitleEnabled(false)

			if (backEnabled) {
				it.setDisplayHomeAsUpEnabled(true)
				it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
			}
		}
	}

	private fun showInitialFragment() {
		// The preference is read each time this runs: DisableTwoFactorFragment is shown when
		// two-factor is on, SettingsFragment otherwise.
		val initialFragment = if (appPreferences.isTwoFactorEnabled()) {
			DisableTwoFactorFragment()
		} else {
			SettingsFragment()
		}
		supportFragmentManager.beginTransaction().add(R.id.container, initialFragment).commit()
	}

	private fun dispatchEffectToUi(effect: TwoFactorSettingsActivityScene.DialogAction) {
		effect.runOnce {
			// MessageAction shows the ic_error snackbar, while ErrorMessageAction shows the
			// ic_warning one. CancelAction finishes with the exit animation; IntentAction finishes
			// with RESULT_OK and no custom transition.
			when (effect) {
				is TwoFactorSettingsActivityScene.DialogAction.MessageAction -> showErrorMessage(effect.message)
				is TwoFactorSettingsActivityScene.DialogAction.TitleResAction -> setTitleText(effect.titleRes)
				is TwoFactorSettingsActivityScene.DialogAction.ErrorMessageAction -> showWarningMessage(effect.message)
				is TwoFactorSettingsActivityScene.DialogAction.IntentAction -> finishWithResult(effect.intent)
				is TwoFactorSettingsActivityScene.DialogAction.FragmentResultAction -> replaceFragment(effect.fragmentResult, effect.isCancelable)
				is TwoFactorSettingsActivityScene.DialogAction.TitleAction -> setTitleText(effect.title)
				is TwoFactorSettingsActivityScene.DialogAction.CancelAction -> finishScreen()
			}
		}
	}

	/**
	 * Unlike finishScreen, no exit transition is applied here.
	 */
	private fun finishWithResult(successIntent: Intent) {
		setResult(Activity.RESULT_OK, successIntent)
		finish()
	}

	private fun replaceFragment(fragmentResult: Fragment?, isCancelable: Boolean) {
		val fragmentTransaction = supportFragmentManager.beginTransaction()
		fragmentTransaction.setCustomAnimations(
			R.anim.enter_animation,
			R.anim.exit_animation,
			R.anim.slide_in_right,
			R.anim.slide_out_left,
		)
		// fragmentResult must be non-null; a null throws NullPointerException at this `!!`.
		fragmentTransaction.replace(R.id.container, fragmentResult!!)
		// Only cancelable fragments go on the back stack.
		if (isCancelable) {
			// A later back press pops back to the previous fragment instead of reaching
			// viewModel.canGoBack().
			fragmentTransaction.addToBackStack(null)
		}
		fragmentTransaction.commit()
	}

	private fun handleBackNavigation() {
		// Back order: the fragment manager's back stack first, then viewModel.canGoBack(). If
		// neither passes, back is consumed and nothing happens.
		if (supportFragmentManager.backStackEntryCount > 0) {
			supportFragmentManager.popBackStack()
		} else if (viewModel.canGoBack()) {
			// finishScreen also applies the slide exit transition.
			finishScreen()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		ClickTracer.begin(item)
		try {
			return when (item.itemId) {
				android.R.id.home -> {
					// The up arrow shares the system back path, so stacked fragments are popped
					// before the screen closes.
					handleBackNavigation()
					true
				}

				else -> super.onOptionsItemSelected(item)
			}
		} finally {
			ClickTracer.end()
		}
	}

	companion object {
		private const val EXTRA_IS_OTP = "is_otp"
		private const val EXTRA_BACK_ENABLED = "back_enabled"

		/**
		 * Opens OTP mode with no initial fragment; backEnabled controls both the up arrow and the
		 * view model's back flag.
		 */
		fun newIntent(activity: Activity, backEnabled: Boolean): Intent =
			Intent(activity, TwoFactorSettingsActivity::class.java)
				.putExtra(EXTRA_IS_OTP, true)
				.putExtra(EXTRA_BACK_ENABLED, backEnabled)

		fun newIntent(activity: Activity): Intent =
			Intent(activity, TwoFactorSettingsActivity::class.java).apply {
				// Settings mode: both extras are absent, so isOtp is false and backEnabled is
				// true. CLEAR_TOP closes any activities above an existing instance in the task.
				flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
			}
	}
}
