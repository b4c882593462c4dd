/*
 * Shows the help menu as a list whose rows come from HelpMenuViewModel, already filtered by the
 * user's country. A tap on a row is routed by its MenuItemType. Privacy and terms go back to the
 * view model, accessibility swaps in a sub-screen inside the shared content frame, and contact and
 * help each start their own activity. The close button hands control to the activity's back
 * dispatcher.
 */
package app.support

import com.norravel.ashleymadison.xgen.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.IncludedFrameBinding
import app.list.DividerItemDecoration
import app.ui.menu.MenuAdapter
import com.norravel.ashleymadison.help.HelpActivity
import com.norravel.ashleymadison.xgen.ui.helpandsupport.HelpAndSupportActivity
import com.norravel.ashleymadison.xgen.ui.mainmenu.BaseMenuItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpMenuFragment : Fragment() {

    /**
     * This is set in onCreateView and read in onViewCreated, so it must not be touched before the
     * view exists.
     */
    private lateinit var binding: IncludedFrameBinding

    private val viewModel: HelpMenuViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IncludedFrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.includedLayout) {
            emptyText.setText(R.string.help_menu_title)
            closeButton.setOnClickListener(::onBackPressedClick)

            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext()))
                // The visible items are computed once, when the view is built.
                adapter = MenuAdapter(viewModel.getVisibleMenuItems(), ::onMenuItemClicked)
            }
        }
    }

    private fun onMenuItemClicked(type: BaseMenuItem) {
        // A click on any BaseMenuItem other than these five entries does nothing.
        when (type) {
            MenuItemType.PRIVACY_POLICY -> viewModel.onPrivacyClicked()
            MenuItemType.TERMS_AND_CONDITIONS -> viewModel.onTermsClicked()
            MenuItemType.ACCESSIBILITY -> showFragment(AccessibilityFragment())
            MenuItemType.CONTACT_US -> startActivity(Intent(requireContext(), HelpAndSupportActivity::class.java))
            MenuItemType.HELP -> startActivity(Intent(requireContext(), HelpActivity::class.java))
        }
    }

    /**
     * The swap goes into the parent manager's content frame and onto the back stack, so pressing
     * back undoes it and plays the pop pair of slide animations.
     */
    private fun showFragment(fragment: Fragment) {
        parentFragmentManager.commit {
            setCustomAnimations(
                R.anim.m_slide_in_right,
                R.anim.m_slide_out_left,
                R.anim.m_slide_in_left,
                R.anim.m_slide_out_right
            )
            replace(R.id.included_frame_content_frame, fragment)
            addToBackStack(null)
        }
    }

    private fun onBackPressedClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
