/*
 * Shows a cancelable confirmation dialog for deleting an account, filled from a DeleteAccountInfo
 * passed in its arguments, and turns the view model's events into screen changes. newInstance
 * stores the info under "DELETE_ACCOUNT_INFO", and onViewCreated reads it back, binds the title,
 * description and button texts, wires the three buttons and observes three view-model streams.
 * Confirm and cancel go through the view model, which answers through navigationEvents. A cancel
 * dismisses the dialog, while a completed delete opens LandingActivity in a cleared task and
 * finishes the host activity.
 */
package app.deleteaccount

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.alertdialog.BaseDialogFragment
import app.binding.ProgressItemBinding
import app.core.AMUtils
import app.session2.LogoutReason
import app.stringlist.PriorityOption
import app.ui.common.observeNonNull
import app.ui.common.showGenericError
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslationData
import com.norravel.ashleymadison.xgen.ui.landing.activity.LandingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 계정 삭제 확인 다이얼로그 Fragment
 */
class DeleteAccountFragment : BaseDialogFragment() {

    // ✅ Binding Fields
    private lateinit var binding: ProgressItemBinding

    // ✅ Properties
    private val viewModel by viewModel<DeleteAccountViewModel>()
    /**
     * Set once in onViewCreated from the arguments and read again when the delete succeeds, so it
     * can be forwarded to LandingActivity.
     */
    private var deleteAccountInfo: DeleteAccountInfo? = null

    // ✅ Companion Object
    companion object Factory {
        /**
         * 새로운 DeleteAccountFragment 생성
         * @param info 표시할 설명 정보
         */
        fun newInstance(info: DeleteAccountInfo): DeleteAccountFragment {
            return DeleteAccountFragment().also {
                // The key must match the one read in onViewCreated and the extra put on the
                // LandingActivity intent.
                it.arguments = bundleOf("DELETE_ACCOUNT_INFO" to info)
            }
        }
    }

    // ✅ Layout Inflation
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ✅ onViewCreated (with lambda setup)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true

        // ✅ DeleteAccountInfo 추출
        deleteAccountInfo = arguments?.let {
            // On API 33 and above the typed getParcelable is used; older versions use the untyped
            // call with a safe cast, so a value of another type gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("DELETE_ACCOUNT_INFO", DeleteAccountInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("DELETE_ACCOUNT_INFO") as? DeleteAccountInfo
            }
        }

        // Without info there is nothing to show, so the dialog is dismissed instead of bound.
        deleteAccountInfo?.let(::bindInfo) ?: run { dismiss() }

        binding.secondaryButton.setOnClickListener(::handleDeleteClick)
        binding.primaryButton.setOnClickListener(::handleCancelClick)
        binding.closeButton.setOnClickListener(::handleCloseClick)

        observeNonNull(viewModel.navigationEvents, ::onNavigationUpdated)
        observeNonNull(viewModel.loading, ::onIsLoadingUpdated)
        observeNonNull(viewModel.errors, ::onError)
    }

    // ✅ DeleteAccountInfo 바인드
    private fun bindInfo(deleteAccountInfo: DeleteAccountInfo?) {
        // If any link in this chain is null the method returns and leaves the views as inflated.
        val translationData = deleteAccountInfo?.deleteAccountInfoTranslation?.deleteAccountTranslation ?: return

        binding.titleText.text = translationData.confirmInfo.title
        bindDescription(translationData)

        with(binding) {
            // The secondary button is the confirm action and the primary button is cancel,
            // matching the listeners set in onViewCreated.
            secondaryButton.text = translationData.confirmInfo.cta.yes
            primaryButton.text = translationData.confirmInfo.cta.no
        }
    }

    // ✅ 설명 바인드 (with StringBuilder compose)
    private fun bindDescription(translationData: DeleteAccountInfoTranslationData) {
        val stringBuilder = SpannableStringBuilder()

        // Paragraphs are joined with a blank line between them and none after the last; for
        // example, three paragraphs give two "\n\n" separators, and an empty list leaves the text
        // empty.
        for ((index, paragraph) in translationData.confirmInfo.description.withIndex()) {
            // Convert HTML to Spannable and append
            stringBuilder.append(AMUtils.fromHtml(paragraph))
            if(index != translationData.confirmInfo.description.size-1) stringBuilder.append("\n\n")
        }

        // 굵은 글씨 구간에 색상 적용
        stringBuilder.getSpans(0, stringBuilder.length, StyleSpan::class.java).forEach { span ->
            val spanStart = stringBuilder.getSpanStart(span)
            val spanEnd = stringBuilder.getSpanEnd(span)
            // Only bold StyleSpans get the extra colour; italic and other styles keep their
            // default colour.
            if (span.style == Typeface.BOLD) {
                stringBuilder.setSpan(
                    ForegroundColorSpan(requireContext().getColor(R.color.black_70)),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Apply to TextView
        with(binding) {
            messageText.text = stringBuilder
            // Linkify runs after the text is set, and LinkMovementMethod is needed so the detected
            // URLs respond to taps.
            Linkify.addLinks(messageText, Linkify.WEB_URLS)
            messageText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        }
    }

    // ✅ 삭제 버튼 핸들러 (confirmDelete)
    private fun handleDeleteClick(v: View) {
        // confirmDelete() - delegation to ViewModel
        viewModel.confirmDelete()
    }

    // ✅ 취소 버튼 핸들러 (cancelDelete)
    private fun handleCancelClick(v: View) {
        // cancelDelete() - delegation to ViewModel
        viewModel.cancelDelete()
    }

    // ✅ 닫기 버튼 핸들러
    private fun handleCloseClick(v: View) {
        dismiss()  // dismiss dialog
    }

    // ✅ Navigation 처리
    private fun onNavigationUpdated(header: PriorityOption?) {
        // A null event is ignored, so nothing happens until the view model posts an option.
        header ?: return

        when (header) {
            // Posted by cancelDelete, so a cancel only closes the dialog.
            PriorityOption.SelectedOption -> {
                // cancelDelete() 호출됨 → dismiss
                dismiss()
            }

            // Posted only after the repository call and the token cleanup have both succeeded.
            PriorityOption.UnselectedOption -> {
                // confirmDelete() 호출됨 → start LandingActivity
                deleteAccountInfo?.let { accountInfo ->
                    val unregisteredIntent = Intent(context, LandingActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK starts LandingActivity as the root of a new
                        // task and removes the existing back stack.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("session_clear_reason", LogoutReason.ACCOUNT_DELETED as Parcelable)
                        putExtra("DELETE_ACCOUNT_INFO", accountInfo)
                    }
                    context?.startActivity(unregisteredIntent)
                    finishActivity()
                } ?: run {
                    // If the stored info is missing at this point, a generic error is shown
                    // instead of navigating.
                    showGenericError()
                }
            }
        }
    }

    // ✅ 로딩 상태 바인드 (binding.progressBar.isVisible)
    private fun onIsLoadingUpdated(isLoading: Boolean?) {
        isLoading ?: return
        // Shows the progress bar while the delete request runs; confirmDelete sets it to true and
        // both result paths set it back to false.
        binding.progressBar.isVisible = isLoading
    }

    // ✅ 에러 처리 (showGenericError)
    private fun onError(exception: Throwable?) {
        exception ?: return
        // The error is logged through Timber before the generic message is shown.
        timber.log.Timber.e(exception)
        showGenericError()
    }

    // ✅ 액티비티 종료
    private fun finishActivity() {
        // The dialog is dismissed before the host activity is finished, because the landing screen
        // has already been started.
        dismiss()
        activity?.finish()
    }

}
