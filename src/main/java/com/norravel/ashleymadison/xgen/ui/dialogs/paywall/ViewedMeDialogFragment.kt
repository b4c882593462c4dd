/*
 * Shows a full-screen paywall dialog listing profiles that viewed the user, built from a
 * parcelable translation and a count passed in as arguments. onViewCreated binds the texts, a
 * two-column profile grid and two buttons. The buy button posts a fragment result and then removes
 * the dialog from the host activity's fragment manager. The other button, and cancelling the
 * dialog, both finish the host activity.
 */
package com.norravel.ashleymadison.xgen.ui.dialogs.paywall

import android.content.DialogInterface
import android.graphics.BlurMaskFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.MaskFilterSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.drawable.toDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.GridLayoutManager
import app.dialogs.ProfilesAdapter
import app.binding.RecyclerListBinding2
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import tracing.ClickTracer

class ViewedMeDialogFragment : DialogFragment() {

    private lateinit var binding: RecyclerListBinding2
    private lateinit var viewedMePaywallAdapter: ProfilesAdapter

    /**
     * Two-column grid that reports it cannot scroll vertically, so the RecyclerView itself never
     * scrolls vertically.
     */
    private val layoutManager = object : GridLayoutManager(context, 2) {
        override fun canScrollVertically(): Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A colour of 0 is fully transparent, so only the inflated layout is visible; it is set in
        // onStart because the dialog window exists by then.
        dialog?.window?.setBackgroundDrawable(0.toDrawable())
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = this

        val viewedMeDetails = arguments?.getParcelable<PaywallTranslationResponse>("VIEWED_ME_DETAILS")
        // Falls back to 1 when arguments are absent or the stored count is null, as when
        // newInstance receives a null count.
        val count = arguments?.getInt("VIEWED_ME_COUNT", 1) ?: 1

        // If the details or their viewedMe section are missing, nothing is bound and the inflated
        // layout shows unchanged.
        viewedMeDetails?.viewedMe?.let { viewedMe ->
            binding.apply {
                viewedMePaywallAdapter = ProfilesAdapter(count)
                footerText.text = applyBlur(getString(R.string.paywall_hidden_activity_text))
                itemList.adapter = viewedMePaywallAdapter
                itemList.layoutManager = layoutManager

                subtitleText.text = viewedMe.header
                titleText.text = viewedMe.description
                actionButton.text = viewedMe.button

                actionButton.setOnClickListener { clickedView ->
                    ClickTracer.onClickEnter(clickedView)
                    // try/finally makes sure onClickExit runs even if the action throws, so every
                    // enter call is paired with an exit call.
                    try {
                        buyCreditsAction(fragment)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
                moreButton.setOnClickListener { clickedView ->
                    ClickTracer.onClickEnter(clickedView)
                    try {
                        closeAction(fragment)
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

        }
    }

    /**
     * Blurs every character with a normal blur of radius 8; an empty string gets a span that
     * covers nothing.
     */
    private fun applyBlur(text: String): SpannableString {
        val radius = 8f
        val blurMaskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        return SpannableString(text).apply {
            setSpan(MaskFilterSpan(blurMaskFilter), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Back presses or outside touches that cancel the dialog finish the whole activity, not just
     * the dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        activity?.finish()
    }

    private fun dismissSelf() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.supportFragmentManager?.commit { remove(this@ViewedMeDialogFragment) }
    }

    companion object Factory {

        /**
         * These keys must match the ones read in onViewCreated.
         */
        fun newInstance(viewedMeDescription: PaywallTranslationResponse, count: Int?): ViewedMeDialogFragment =
            ViewedMeDialogFragment().apply {
                arguments = bundleOf(
                    "VIEWED_ME_DETAILS" to viewedMeDescription,
                    "VIEWED_ME_COUNT" to count,
                )
            }

        private fun buyCreditsAction(fragment: ViewedMeDialogFragment) {
            // Any listener on "VIEWED_ME_RESULT" receives BUY_CREDITS = true, and the dialog is
            // removed only after the result is posted.
            fragment.setFragmentResult("VIEWED_ME_RESULT", bundleOf("BUY_CREDITS" to true))
            fragment.dismissSelf()
        }

        private fun closeAction(fragment: ViewedMeDialogFragment) {
            // Finishes the activity without posting any result.
            fragment.activity?.finish()
        }

    }

}
