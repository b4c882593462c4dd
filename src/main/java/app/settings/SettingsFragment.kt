/*
 * Shows a settings list with two two-factor options in a RecyclerView. Tapping an option asks the
 * activity-scoped view model to open the matching setup screen. onCreateView inflates the binding.
 * onViewCreated then sets the title, builds the items and wires the adapter, with this fragment as
 * the click listener. The numeric item ids are the only link between the built items and the click
 * handling.
 */
package app.settings

import twofactorsetup.TwoFactorAppSetupFragment
import ui.twofactor.sms.TwoFactorSmsSetupFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding
import app.ui.settings.SettingsMenuAdapter
import com.norravel.ashleymadison.xgen.data.model.SettingsMenuItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsFragment : Fragment(), SettingsMenuAdapter.OnMenuItemClickListener {
    companion object

    /**
     * Set in onCreateView. Reading it before that throws.
     */
    private lateinit var binding: RecyclerListBinding
    /**
     * Scoped to the host activity, so title and navigation requests go to a view model that is
     * shared with that activity.
     */
    private val viewModel: SettingsViewModel by activityViewModel()

    /**
     * Resolves drawables and strings through requireContext and getString. It must therefore run
     * only while the fragment is attached, as it does when called from onViewCreated.
     */
    private fun buildMenuItems() = buildList {
        add(
            SettingsMenuItem(
                1,
                menuIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_mobile_phone),
                menuTitle = getString(R.string.lbl_2fa_phone),
                menuDesc = getString(R.string.lbl_2fa_phone_desc)
            )
        )
        add(
            SettingsMenuItem(
                2,
                menuIcon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_device_mobile),
                menuTitle = getString(R.string.lbl_2fa_app),
                menuDesc = getString(R.string.lbl_2fa_app_desc)
            )
        )
    }

    override fun onMenuItemClick(menuItem: SettingsMenuItem) {
        // Ids 1 and 2 must match the ids assigned in buildMenuItems, and any other id is ignored.
        // Each tap builds a new setup fragment instance.
        if (menuItem.menuId == 1) viewModel.navigateTo(
            TwoFactorSmsSetupFragment(),
            true
        )
        else if (menuItem.menuId == 2) viewModel.navigateTo(
            TwoFactorAppSetupFragment(),
            true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setTitleRes(R.string.menu_settings)
        val userAdapter =
            SettingsMenuAdapter(buildMenuItems().toMutableList(), this)
        with(binding) {
            list.adapter = userAdapter
            list.layoutManager = LinearLayoutManager(requireContext())
            list.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            list.setHasFixedSize(true)
        }
    }

}
