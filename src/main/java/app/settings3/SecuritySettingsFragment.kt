/*
 * Builds a security settings screen that lists a two-factor item and an app-lock item, each shown
 * with a switch. The two-factor item appears only when the view model reports it available. Items
 * are built once in onCreate from view-model state and handed to the adapter in onViewCreated, so
 * the adapter and the two item fields share the same objects. A click launches the matching
 * settings activity through a result launcher. On RESULT_OK the callback re-reads state from the
 * view model, updates the shared item and asks the adapter to redraw it, and two-factor results
 * also show a dialog describing the new state.
 */
package app.settings3

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CollapsingListBinding
import app.ui.common.overrideTransition
import app.ui.common.showAlertDialog
import app.alertdialog.AlertDialogInfo
import app.ui.settings.SettingsMenuAdapter
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.SettingsMenuItem
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.ui.applock.MaeSetupAppLockActivity
import com.norravel.ashleymadison.xgen.ui.twofactorsettings.activity.TwoFactorSettingsActivity
import font.TypefaceLoader
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecuritySettingsFragment : Fragment(), SettingsMenuAdapter.OnMenuItemClickListener {

    private lateinit var binding: CollapsingListBinding
    private val viewModel: SecuritySettingsViewModel by viewModel()
    private lateinit var adapter: SettingsMenuAdapter

    /**
     * Filled in onCreate and passed as-is to the adapter in onViewCreated; because it is filled in
     * onCreate, it outlives any recreation of the view.
     */
    private val menuItems = ArrayList<SettingsMenuItem>()

    /**
     * Kept so the result callbacks update the same objects the adapter shows; twoFactorItem stays
     * null when two-factor is unavailable.
     */
    private var twoFactorItem: SettingsMenuItem? = null
    private var appLockItem: SettingsMenuItem? = null

    /**
     * Registered as a property initializer because the Activity Result API requires launchers to
     * be registered before the fragment is started; each launcher routes its result to the
     * matching callback.
     */
    private val twoFactorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ::onTwoFactorResult)

    private val appLockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ::onAppLockResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets onOptionsItemSelected receive the toolbar's home (up) button.
        setHasOptionsMenu(true)

        if (viewModel.isTwoFactorAvailable()) {
            val title = getString(R.string.settings_two_factor_auth)
            val description = getString(R.string.settings_two_factor_auth_description)
            // IDs 1010 and 1020 identify the items; onMenuItemClick switches on these same values,
            // so they must stay in sync.
            val twoFactorItem = SettingsMenuItem(1010, null, title, description, showSwitch = true)
            twoFactorItem.isChecked = viewModel.isTwoFactorEnabled()
            twoFactorItem.twoFactorMethod = viewModel.getTwoFactorMethod()
            menuItems.add(twoFactorItem)

            this.twoFactorItem = twoFactorItem
        }
        // The title depends on biometrics support and is chosen only here, so it is not refreshed
        // after the lock activity returns.
        val appLockTitle = getAppLockTitle()
        val appLockItem = SettingsMenuItem(1020, null, appLockTitle, "", showSwitch = true)
        appLockItem.isChecked = viewModel.isAppLockEnabled()
        menuItems.add(appLockItem)

        this.appLockItem = appLockItem
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding is lateinit and assigned here; onViewCreated relies on this having run first.
        binding = CollapsingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val reFont = TypefaceLoader.load(requireContext(), R.font.regular)
        binding.collapsingToolbar.setExpandedTitleTypeface(reFont)
        binding.collapsingToolbar.setCollapsedTitleTypeface(reFont)
        binding.collapsingToolbar.title = getString(R.string.settings_category_protection)

        // Only an AppCompatActivity has a support action bar; otherwise the toolbar is not
        // attached and no up indicator is set.
        if (activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity

            activity.setSupportActionBar(binding.toolbar)
            val actionBar = activity.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white_24dp)
        }

        // A new adapter is created on each view creation but wraps the same menuItems list built
        // in onCreate.
        adapter = SettingsMenuAdapter(menuItems, this)
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    override fun onMenuItemClick(menuItem: SettingsMenuItem) {
        // Does nothing while the fragment has no activity; the transition override runs for any
        // click, even one whose ID matches neither branch.
        activity?.let { activity ->
            when(menuItem.menuId){
                1010 -> twoFactorLauncher.launch(TwoFactorSettingsActivity.newIntent(activity))
                1020 -> appLockLauncher.launch(MaeSetupAppLockActivity.newIntent(activity, false))
            }
            activity.overrideTransition(R.anim.am_slide_right_in_effect, R.anim.am_fade_out_effect)
        }
    }

    private fun onTwoFactorResult(resultInfo: ActivityResult) {
        // A result other than RESULT_OK leaves the item and the screen unchanged.
        if (resultInfo.resultCode != Activity.RESULT_OK) {
            return
        }

        // State is read back from the view model, not from the returned intent.
        twoFactorItem?.isChecked = viewModel.isTwoFactorEnabled()
        twoFactorItem?.twoFactorMethod = viewModel.getTwoFactorMethod()

        adapter.updateItem(twoFactorItem)

        val title: String
        val message: String

        // Example: enabled with method SMS gives the enabled title and SMS message; enabled with
        // any other method value gives the email message; disabled gives the disabled title and
        // message.
        if (twoFactorItem?.isChecked == true){
            title = getString(R.string.settings_tfa_dialog_enabled_title)
            message = if(twoFactorItem?.twoFactorMethod == TwoFactorMethod.SMS){
                getString(R.string.settings_tfa_dialog_enabled_message_sms)
            } else {
                getString(R.string.settings_tfa_dialog_enabled_message_email)
            }
        } else {
            title = getString(R.string.settings_tfa_dialog_disabled_title)
            message = getString(R.string.settings_tfa_dialog_disabled_message)
        }

        showAlertDialog(AlertDialogInfo(title = title, message = message,
                positiveBtnLabelResId = R.string.ok, negativeBtnLabelResId = -1))
    }

    /**
     * Called from onCreate, so it relies only on the view model and string resources, not on the
     * view.
     */
    private fun getAppLockTitle(): String {
        return if (viewModel.canUseBiometrics()) {
            getString(R.string.settings_biometrics_name)
        } else {
            getString(R.string.settings_pin)
        }
    }

    private fun onAppLockResult(resultInfo: ActivityResult) {
        if (resultInfo.resultCode != Activity.RESULT_OK) {
            return
        }

        // Only the checked state is refreshed here.
        appLockItem?.isChecked = viewModel.isAppLockEnabled()
        adapter.updateItem(appLockItem)
    }

    companion object
}
