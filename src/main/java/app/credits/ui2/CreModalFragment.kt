/*
 * Shows a full-screen, transparent dialog for one of two credit flows, built from a CreDescription
 * and CreType passed through create. The description decides whether the first-time or the paywall
 * modal text is shown, and the action button posts a "CRE_RESULT" fragment result before the
 * fragment removes itself. If the view model delivers a translation, a subscription header
 * appears. A payment activity launched from that header can end the flow with a MIC_PURCHASED
 * result instead. The binding is assigned in onCreateView, so every handler that touches it relies
 * on the view already existing.
 */
package app.credits.ui2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.binding.ControlPanelBinding
import app.core.AMUtils
import app.ui.common.observeNonNull
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.cre.CreDescription
import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerTranslation
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreModalFragment : DialogFragment() {
    /**
     * Reads the literal key that CRE_DETAIL_KEY holds; yields null when there are no arguments or
     * the value is not a CreDescription.
     */
    private val creDescription: CreDescription?
        get() = arguments?.getParcelable<Parcelable>("CRE_DETAILS") as? CreDescription

    private val creType: CreType?
        get() {
            // From API 33 the typed overload is used, and older versions cast instead; both give
            // null if the entry is missing or of another type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(CRE_TYPE_KEY, CreType::class.java)
            } else {
                @Suppress("DEPRECATION") arguments?.getSerializable(CRE_TYPE_KEY) as? CreType
            }
        }

    private val viewModel: MicBannerViewModel by viewModel()

    private lateinit var binding: ControlPanelBinding
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActivityResult(result)
    }

    private fun onSubscribeClicked(view: View) {
        launchSubscriptionActivity()
    }

    private fun onContinueClicked(creDescription: CreDescription, view: View) {
        // For example, when canContinueWithoutBuyingCredits() is true the bundle is {"SEND": true,
        // "CRE_TYPE": creType}; otherwise it is {"BUY_CREDITS": true, "CRE_TYPE": creType}.
        setFragmentResult(
            CRE_RESULT_KEY, bundleOf(
                (if (creDescription.canContinueWithoutBuyingCredits()) WINKS_ACTION_KEY
                else PRIVATE_KEYS_ACTION_KEY) to true, CRE_TYPE_KEY to creType
            )
        )
        closeModal()
    }

    private fun onDismissClicked(view: View) {
        closeModal()
    }

    companion object {
        private const val CRE_DETAIL_KEY = "CRE_DETAILS"
        private const val CRE_TYPE_KEY = "CRE_TYPE"

        private const val CRE_RESULT_KEY = "CRE_RESULT"
        private const val WINKS_ACTION_KEY = "SEND"
        private const val PRIVATE_KEYS_ACTION_KEY = "BUY_CREDITS"
        private const val MIC_ACTION_KEY = "MIC_PURCHASED"
        private const val SUBSCRIPTION_PURCHASED_KEY = "subscription_purchased"

        @JvmStatic
        fun create(creDescription: CreDescription, creType: CreType): CreModalFragment {
            return CreModalFragment().apply {
                // The description is stored as a Parcelable and the enum as a Serializable,
                // matching how the two getters above read them back.
                arguments = bundleOf(CRE_DETAIL_KEY to creDescription, CRE_TYPE_KEY to creType)
            }
        }
    }

    enum class CreType {
        WINKS, PRIVATE_KEYS
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ControlPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart so the dialog window exists; the transparent background and match-parent
        // size let the layout itself fill the screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val creDescription = creDescription
        // If the description or the chosen modal is missing, the view keeps no texts or listeners
        // and the banner is never observed.
        if (creDescription != null) {
            val flowModal =
                if (creDescription.canContinueWithoutBuyingCredits()) creDescription.firstTimeFlowModal
                else creDescription.paywallFlowModal
            if (flowModal != null) {
                updateIcon()

                // The mapping crosses names: legal goes to detailText, title to subtitleText and
                // body to titleText.
                binding.detailText.text = flowModal.legal
                binding.subtitleText.text = flowModal.title
                binding.titleText.text = flowModal.body
                binding.actionButton.text = flowModal.button

                binding.actionButton.setOnClickListener {
                    onContinueClicked(
                        creDescription, it
                    )
                }
                binding.backButton.setOnClickListener { onDismissClicked(it) }

                // Observation starts only after the modal content is filled, so the header can
                // appear only alongside a shown modal.
                observeMicBanner()
            }
        }
    }

    private fun observeMicBanner() {
        observeNonNull(viewModel.translation, ::onShowMicBannerLiveData)
    }

    private fun onShowMicBannerLiveData(translation: MicBannerTranslation?) {
        if (translation == null) {
            return
        }
        // The divider is made visible together with the header, even though it sits outside it.
        binding.header.apply {
            root.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE

            button.text = translation.subscribeCTA
            summary.text = translation.title
            subTitle.text = translation.description

            button.setOnClickListener { onSubscribeClicked(it) }
        }
    }

    private fun launchSubscriptionActivity() {
        // The activity class is resolved from the current profile, which may be null.
        val activityClass = AMUtils.resolvePaymentActivity(viewModel.profile)
        val intent = Intent(activity, activityClass)
        purchaseLauncher.launch(intent)
    }

    private fun updateIcon() {
        // Any value other than PRIVATE_KEYS, including a null type, gets the winks icon.
        val drawable = when (creType) {
            CreType.PRIVATE_KEYS -> R.drawable.ic_cre_private_key
            else -> R.drawable.ic_cre_winks
        }

        binding.avatar.setImageResource(drawable)
    }

    private fun onActivityResult(result: ActivityResult) {
        // Non-OK results, a missing intent or a false flag leave the dialog open.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val didPurchaseMembership =
                intent?.getBooleanExtra(SUBSCRIPTION_PURCHASED_KEY, false) ?: false
            if (didPurchaseMembership) {
                onPurchaseComplete()
            }
        }
    }

    private fun onPurchaseComplete() {
        // Hides the header before the result is posted and the modal is removed.
        binding.header.root.visibility = View.GONE

        setFragmentResult(
            CRE_RESULT_KEY, bundleOf(MIC_ACTION_KEY to true, CRE_TYPE_KEY to creType)
        )
        closeModal()
    }

    // Removes this fragment through a fragment transaction instead of dismissing the dialog
    private fun closeModal() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }
}
