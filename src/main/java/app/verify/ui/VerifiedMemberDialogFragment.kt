/*
 * Dialog that describes a member's verification, choosing between a govId variant and a selfie
 * variant from its arguments. newInstance stores the boolean flag and the nickname in the
 * arguments bundle. onViewCreated then subscribes to the injected view model's translation,
 * loading and error streams. When translations arrive, the handler reads the arguments back, picks
 * the icon and popover texts for the chosen variant, and fills in the nickname before rendering
 * the text as HTML. Tapping the image dismisses the dialog.
 */
package app.verify.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.alertdialog.BaseDialogFragment
import app.binding.ItemTextImageBinding
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.ui.common.showGenericError
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.ProfileVerificationTranslation
import com.norravel.ashleymadison.xgen.ui.dialogs.verify.VerifiedMemberDialogViewModel
import org.koin.android.ext.android.inject

class VerifiedMemberDialogFragment : BaseDialogFragment(){
    companion object {
        @JvmStatic
        fun newInstance(
            verificationType: Boolean,
            nickname: String,
        ): VerifiedMemberDialogFragment {
            val verifiedMemberDialogFragmentFrag = VerifiedMemberDialogFragment()
            // Values go into the arguments bundle so they are still there when the system
            // recreates the fragment. The keys must match the ones read in onTranslationsLoaded.
            verifiedMemberDialogFragmentFrag.setArguments(
                bundleOf(
                    "verification_type" to verificationType,
                    "nickname" to nickname
                )
            )

            return verifiedMemberDialogFragmentFrag
        }
    }

    /**
     * Assigned in onCreateView; reading it before that throws, because it is lateinit.
     */
    private lateinit var binding: ItemTextImageBinding

    private val viewModel: VerifiedMemberDialogViewModel by inject()

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = ItemTextImageBinding.inflate(layoutInflater, container, false)

        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding.imageView.setOnClickListener(this::dismissFragment)
        this.observeNonNull(this.viewModel.translation, this::onTranslationsLoaded)
        this.observeNonNull(this.viewModel.loading, this::onLoading)
        this.observeNonNull(this.viewModel.error, this::onGenericError)
    }
        
    private fun onGenericError(bool: Boolean?){
        if(bool != null){
            this.showGenericError(true, -1)
        }
    }

    private fun onLoading(bool: Boolean?){
        if(bool != null){
            val verifiedMemberLoading = this.binding.frameLayout
            // True shows the loading frame, and false removes it from the layout with GONE rather
            // than just hiding it.
            verifiedMemberLoading.setVisibility(if (bool) View.VISIBLE else View.GONE)
        }
    }

    private fun onTranslationsLoaded(profileVerificationTranslation: ProfileVerificationTranslation?){
        if (profileVerificationTranslation != null) {
            val bundle = this.getArguments();
            // Missing arguments fall back to the selfie variant and an empty nickname.
            var licensedVerification: Boolean = false

            if (bundle != null)
                licensedVerification = bundle.getBoolean("verification_type", false);

            var nickName: String = ""
            val bundle2 = this.getArguments()
            nickName = if(bundle2 != null) bundle2.getString("nickname", "") else ""
            // Both branches fill the same views and differ only in the icon and the popover texts
            // they use. The popover title goes into subtitleText and the message goes into
            // titleText.
            if(licensedVerification){
                this.binding.iconView.setImageResource(R.drawable.am_verified_member_icon)
                val text = this.binding.subtitleText
                text.setText(AMUtils.fromHtml(profileVerificationTranslation.popover.govIdTitle))
                val titleText = this.binding.titleText
                titleText.setText(
                    AMUtils.fromHtml(
                        HtmlTextFormatter.formatMessage(
                            profileVerificationTranslation.popover.govIdText,
                            mapOf(
                                "nickname" to nickName
                            )
                        )
                    )
                )
            } else {
                this.binding.iconView.setImageResource(R.drawable.ic_verify_selfie)
                val text = this.binding.subtitleText
                text.setText(AMUtils.fromHtml(profileVerificationTranslation.popover.selfie.title))
                val titleText = this.binding.titleText
                titleText.setText(
                    AMUtils.fromHtml(
                        HtmlTextFormatter.formatMessage(
                            profileVerificationTranslation.popover.selfie.text,
                            mapOf(
                                "nickname" to nickName
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Takes a View so it can be passed as a click-listener method reference.
     */
    private fun dismissFragment(view: View) = this.dismiss()
}
