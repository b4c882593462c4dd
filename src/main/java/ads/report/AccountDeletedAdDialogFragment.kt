/*
 * Full-screen ad dialog built from the banner inside a DeleteAccountInfo passed as an argument; it
 * dismisses itself at once when that info or its banner is missing. Otherwise it hands the banner
 * to AdBannerViewModel, observes the view model's events, and fills in the image, texts, optional
 * call-to-action button and click handlers. A tap on the image or the button goes to
 * viewModel.onBannerClick, and a UrlDispatch event coming back opens the URL and closes the
 * dialog. The ad-info row opens AboutAdDialogFragment as a child, whose "two_button_dialog" result
 * becomes either an about message or ReportAdDialogFragment.
 */
package ads.report

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.binding.CardItemBinding4
import app.core.AMUtils
import tracing.ClickTracer
import app.ui.common.observeNonNull
import app.ui.common.showMessageDialog
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.ads.AdBannerResponse
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdInfo
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dispatch.Action
import com.norravel.ashleymadison.xgen.R

class AccountDeletedAdDialogFragment : DialogFragment() {

    private val viewModel: AdBannerViewModel by viewModel()

    /**
     * Read from the arguments in onViewCreated and null until then.
     */
    private var deleteAccountInfo: DeleteAccountInfo? = null
    private lateinit var binding: CardItemBinding4

    companion object {
        fun newInstance(info: DeleteAccountInfo): AccountDeletedAdDialogFragment {
            return AccountDeletedAdDialogFragment().apply {
                arguments = bundleOf(
                    "DELETE_ACCOUNT_INFO" to info,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.AccountDeletedAdDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardItemBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deleteAccountInfo = arguments?.let {
            // API 33 added the typed getParcelable(key, Class); older versions use the untyped
            // call plus a safe cast, which yields null rather than throwing if the stored value
            // has another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "DELETE_ACCOUNT_INFO",
                    DeleteAccountInfo::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("DELETE_ACCOUNT_INFO") as? DeleteAccountInfo
            }
        }
        // Without the info there is nothing to show, so the dialog closes instead of rendering an
        // empty layout.
        if (deleteAccountInfo == null){
            dismissDialog()
        } else {
            bindDeleteAccountInfo(deleteAccountInfo!!)
        }
    }

    private fun bindDeleteAccountInfo(deleteAccount: DeleteAccountInfo) {
        val banner = deleteAccount.deleteAccountBannerInfo
        if (banner == null) {
            dismissAllowingStateLoss()
            return
        }
        viewModel.setBanner(deleteAccount.deleteAccountBannerInfo)
        // Events are observed only when a banner exists; a dialog that closed early never observes
        // them.
        observeNonNull(viewModel.events, ::onAccountDeletedAdDialogSceneChanged)

        // If the image fails to load, the skeleton background color is drawn instead.
        Picasso.get().load(banner.content.imageUrl).error(
            R.color.skeleton_bg,
        ).into(binding.photoView)
        binding.starView.setOnClickListener(::onCloseClick)
        binding.titleView.text = banner.content.messageTop
        binding.subtitleView.text = banner.content.advertisement
        // The disclaimer is HTML; when AMUtils.fromHtml returns null, the footer is set to an
        // empty string.
        val disclaimer: CharSequence = AMUtils.fromHtml(banner.content.disclaimer) ?: ""
        binding.footerView.text = disclaimer
        binding.photoView.setOnClickListener(::onDeleteClick)

        // Example: a cta of null or "" hides the button with GONE so it takes no layout space; any
        // non-empty text such as "Learn more" shows the button with that label.
        if (!banner.content.cta.isNullOrEmpty()) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text = banner.content.cta
            binding.actionButton.setOnClickListener(::onCtaClick)
        } else {
            binding.actionButton.visibility = View.GONE
        }

        // Listens on childFragmentManager because AboutAdDialogFragment is shown there and posts
        // to its parentFragmentManager, which is this same manager. The listener is registered
        // only after the banner was found non-null.
        childFragmentManager.setFragmentResultListener(
            "two_button_dialog",
            this@AccountDeletedAdDialogFragment
        ) { _, result ->
            onTwoButtonResult(banner, deleteAccount, result)
        }

        binding.contentLayout.setOnClickListener { onAboutAdClick(banner, it) }
    }

    private fun onTwoButtonResult(banner: AdBannerResponse, deleteAccountInfo: DeleteAccountInfo, result: Bundle) {
        val decision = result.getString("result")
        if (decision == "about_ad") {
            showMessageDialog(title = banner.content.about, message = banner.content.aboutText)
        } else if (decision == "report_ad") {
            // The id falls back to an empty string when the banner content or its id is null.
            openReportAdDialog(
                adInfo = deleteAccountInfo.deleteAccountBannerInfo!!.reportAd,
                id = deleteAccountInfo.deleteAccountBannerInfo?.content?.id.orEmpty()
            )
        }
    }

    private fun onCloseClick(view: View) {
        ClickTracer.begin(view)
        try { dismissDialog() } finally { ClickTracer.end() }
    }

    private fun onDeleteClick(view: View) {
        ClickTracer.begin(view)
        try { requestDeleteAccount() } finally { ClickTracer.end() }
    }

    private fun onCtaClick(view: View) {
        ClickTracer.begin(view)
        try { requestDeleteFromCta() } finally { ClickTracer.end() }
    }

    private fun onAboutAdClick(banner: AdBannerResponse, view: View) {
        ClickTracer.begin(view)
        try { openAboutAdDialog(banner) } finally { ClickTracer.end() }
    }

    /**
     * dismissAllowingStateLoss keeps the dialog from throwing when it closes after its state has
     * been saved.
     */
    private fun dismissDialog() {
        this@AccountDeletedAdDialogFragment.dismissAllowingStateLoss()
    }

    /**
     * The photo tap and the CTA tap both end in viewModel.onBannerClick.
     */
    private fun requestDeleteAccount() {
        deleteAccount()
    }

    private fun requestDeleteFromCta() {
        deleteAccount()
    }

    private fun deleteAccount() {
        viewModel.onBannerClick()
    }

    private fun openAboutAdDialog(bannerInfo: AdBannerResponse) {
        AboutAdDialogFragment.newInstance(
            aboutAd = bannerInfo.content.about,
            reportAd = bannerInfo.content.report,
        ).show(
            childFragmentManager,
            "AboutAdDialogFragment",
        )
    }

    private fun openReportAdDialog(adInfo: ReportAdInfo, id: String) {
        ReportAdDialogFragment.newInstance(adInfo, id)
            .show(childFragmentManager, "ReportAdBottomSheetDialogFragment")
    }

    /**
     * Only Action.Dispatch events are handled, and of those only UrlDispatch; other kinds fall
     * through the when and do nothing.
     */
    private fun onAccountDeletedAdDialogSceneChanged(scene: Action) {
        if (scene is Action.Dispatch) {
            scene.runOnce {
                when (scene) {
                    is Action.Dispatch.UrlDispatch -> {
                        // Opens the URL with ACTION_VIEW in whatever app handles it, then closes
                        // this dialog.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scene.url))
                        startActivity(intent)
                        dismissAllowingStateLoss()

                    }
                }
            }
        }
    }
}
