/*
 * Settings menu screen that lists the MenuItem2 entries chosen by MenuViewModel and routes each
 * tap. Most entries replace the content of R.id.fragment_container in the parent fragment manager,
 * using slide animations and the back stack. KEYS_SENT and BLOCKED start ListActivity through a
 * result launcher, and its result is passed on as a fragment result. SECURITY_PRIVACY starts an
 * activity, and LOGOUT asks for confirmation before the view model logs out. The Intercom launcher
 * is shown when the view is created and hidden when it is destroyed.
 */
package app.ui.menu2

import tracing.ClickTracer
import accountsettings.AccountInfoFragment
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FrameContainerBinding
import app.core.AMUtils
import app.list.DividerItemDecoration
import app.photos.manage.ManagePhotosFragment
import app.profile.edit.ProfileEditFragment
import app.profile.options.PrivacySettingsFragment
import app.purchasehistory.PurchaseHistoryFragment2
import app.quickreply.QuickReplyFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.list.ListActivity
import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem
import app.ui.menu.MenuAdapter
import com.norravel.ashleymadison.xgen.ui.setting.security.MaeSettingsActivity
import contracts.ListResultContract
import notifications.NotificationSettingsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : Fragment() {

	private val viewModel by viewModel<MenuViewModel>()
	private lateinit var binding: FrameContainerBinding
	/**
	 * Activity result launchers must be registered before the fragment is created, which is why
	 * this is a property initializer and not set up in onViewCreated.
	 */
	private val resultLauncher = registerForActivityResult(ListResultContract()) { onActivityResult(it) }
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FrameContainerBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewModel.hideIntercomLauncher()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val header = binding.header

		header.emptyText.setText(R.string.list__text_empty_menu)
		header.closeButton.setOnClickListener { onBackPressed(it) }
		header.recyclerView.layoutManager = LinearLayoutManager(requireContext())
		header.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
		// menuItems is read once here, so visibility reflects the profile at view creation and is
		// not refreshed while the view lives.
		header.recyclerView.adapter = MenuAdapter(items = viewModel.menuItems, onClick = ::onMenuItemClicked)

		viewModel.showIntercom()
	}

	private fun onMenuItemClicked(menuItem: BaseMenuItem) {
		// The adapter hands back BaseMenuItem; taps on any other implementation are ignored, and
		// the when below covers every MenuItem2 entry.
		if (menuItem !is MenuItem2) return
		when (menuItem) {
			MenuItem2.ACCOUNT_INFORMATION -> navigateTo(AccountInfoFragment())
			MenuItem2.PERSONAL_INFORMATION -> navigateTo(ProfileEditFragment())
			MenuItem2.CONTACT_OPTIONS -> navigateTo(NotificationSettingsFragment())
			MenuItem2.PROFILE_OPTIONS -> navigateTo(PrivacySettingsFragment())
			MenuItem2.MANAGE_PHOTOS -> navigateTo(ManagePhotosFragment())
			MenuItem2.PURCHASE_HISTORY -> navigateTo(PurchaseHistoryFragment2())
			MenuItem2.QUICK_REPLY -> navigateTo(QuickReplyFragment())
			MenuItem2.KEYS_SENT -> resultLauncher.launch(ListActivity.MODE_KEYS_SENT)
			MenuItem2.BLOCKED -> resultLauncher.launch(ListActivity.MODE_BLOCKED_PROFILES)
			MenuItem2.SECURITY_PRIVACY -> startActivity(Intent(requireContext(), MaeSettingsActivity::class.java))
			MenuItem2.LOGOUT -> showLogoutDialog()
		}
	}

	private fun onActivityResult(result: ActivityResult) {
		// The parent listener must register for "list_activity_result"; the bundle carries the Int
		// result code and the Intent data, which may be null.
		parentFragmentManager.setFragmentResult(
			REQUEST_KEY,
			bundleOf(
				RESULT_CODE to result.resultCode,
				RESULT_DATA to result.data
			)
		)
	}

	// Click handling is wrapped in the tracing callbacks
	private fun onBackPressed(view: View) {
		ClickTracer.onClickEnter(view)
		try {
			requireActivity().onBackPressedDispatcher.onBackPressed()
		} finally {
			ClickTracer.onClickExit()
		}
	}

	private fun navigateTo(fragment: Fragment) {
		// Closes the keyboard before the screen is swapped so it does not stay over the new
		// fragment.
		AMUtils.hideKeyboardFor(requireActivity())

		parentFragmentManager.commit {
			// The order is enter, exit, pop enter, pop exit, so going back slides the other way.
			setCustomAnimations(
				R.anim.slide_in_left,
				R.anim.slide_out_left,
				R.anim.slide_in_right,
				R.anim.slide_out_right
			)
			// Replaces whatever sits in the parent's container, so the menu leaves the screen
			// until the back stack is popped.
			replace(R.id.fragment_container, fragment)
			// With a back stack entry, back returns to this menu and not past it.
			addToBackStack(null)
		}
	}

	private fun showLogoutDialog() {
		// The negative button has no listener, so it only closes the dialog.
		AlertDialog.Builder(requireContext(), R.style.ThemeOverlay_React_MaterialAlertDialog)
			.setMessage(R.string.dialog_logout_reasons)
			.setPositiveButton(R.string.button_logout) { dialog, _ -> onLogoutConfirmed(dialog) }
			.setNegativeButton(R.string.button_not_now, null)
			.show()
	}

	private fun onLogoutConfirmed(dialog: DialogInterface) {
		// The dialog is not closed here; the positive button closes it by default.
		viewModel.logout()
	}

	private companion object {

		const val REQUEST_KEY = "list_activity_result"
		const val RESULT_CODE = "result_code"
		const val RESULT_DATA = "result_data"

	}

}
