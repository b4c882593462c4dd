/*
 * Shows a list of credit packages from a view model scoped to the host activity. It also keeps a
 * countdown footer, a one-time-purchase label and an HTML disclaimer updated from four observed
 * streams. Each package list that arrives rebuilds the adapter, with the row layout chosen by the
 * bonus flag. A tapped package goes back to the view model together with the host activity. The
 * screen also closes when the shared alert dialog reports a positive answer.
 */
package app.credits.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DetailScrollBinding2
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.CreditsPackages
import com.norravel.ashleymadison.xgen.ui.credits.CreditsAdapter
import com.norravel.ashleymadison.xgen.ui.credits.CreditsListItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CreditsFragment : SubMenuFragment() {

    companion object

    /**
     * Because the instance is scoped to the activity, its state outlives this fragment's view and
     * is shared with other fragments of the same activity.
     */
    private val viewModel: ComboViewModel by activityViewModel()
    private lateinit var binding: DetailScrollBinding2
    private lateinit var adapter: CreditsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScrollBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A positive answer to the dialog with request code 100 closes this screen
        parentFragmentManager.setFragmentResultListener("RK_ALERT_DIALOG_FRAGMENT", this) { _, result ->
            val which = result.getInt("ARG_WHICH_BUTTON")
            val requestCode = result.getInt("ARG_REQUEST_CODE")
            // Every button other than the positive one is ignored, and so is every request code
            // other than 100.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                when (requestCode) {
                    100 -> onCloseClicked()
                }
            }
        }

        hideBackButton()
        observeNonNull(viewModel.getSinglePackages()) {
            onSingleItemsLoaded(it)
        }

        observeNonNull(viewModel.getCheckoutParams()) {
            onUpsellTimerUpdated(it)
        }

        observeNonNull(viewModel.getOneTimePurchaseText()) {
            onOneTimePurchaseLabel(it)
        }

        observeNonNull(viewModel.getSingleDisclaimerText()) {
            onBonusDisclaimerLoaded(it)
        }

        // The title always gets a trailing asterisk, so a title of "Credits" is shown as
        // "Credits*".
        binding.headerText.text = "${requireContext().getString(R.string.credits_title)}*"
    }

    private fun onBonusDisclaimerLoaded(disclaimer: String?) {
        // A null disclaimer leaves the current text unchanged. A non-null one is parsed as HTML
        // before it is shown.
        disclaimer?.let {
            binding.nameText.text = AMUtils.fromHtml(it)
        }
    }

    private fun onOneTimePurchaseLabel(label: String?) {
        // A null or empty label hides the detail text instead of showing a blank line.
        if (!label.isNullOrEmpty()) {
            binding.detailText.text = label
        } else {
            binding.detailText.isVisible = false
        }
    }

    private fun onSingleItemsLoaded(items: ArrayList<CreditsListItem>?) {
        items?.let {
            // The bonus flag drives two things. When bonus is disabled, the card is shown and the
            // original package layout is used. Otherwise the card is gone and the other layout is
            // used.
            binding.card.visibility = if (viewModel.isBonusDisabled()) View.VISIBLE else View.GONE
            val layoutId = if (viewModel.isBonusDisabled()) {
                R.layout.credit_package_original_layout
            } else {
                R.layout.credit_package_layout
            }

            // Each list that arrives creates a new adapter and layout manager, which replace
            // whatever the RecyclerView held before.
            adapter = CreditsAdapter(layoutId, "", "", "") {
                onPackageSelected(it)
            }

            adapter.submitList(items,layoutId, "", "", "")
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
        }
    }

    private fun onPackageSelected(creditsPackage: CreditsPackages.Package) {
        // If the fragment is detached, activity is null and the tap is dropped.
        activity?.apply {
            viewModel.onItemClick(this, creditsPackage, false)
        }
    }

    private fun onUpsellTimerUpdated(timer: Pair<String, String>?) {
        // Both parts are joined as given, with no padding, so ("04", "07") shows "04:07".
        timer?.let {
            val (minutes, seconds) = it
            binding.footerText.text = "$minutes:$seconds"
        }
    }
}
