/*
 * Shows a consent form for an existing user, backed by an activity-scoped GdprViewModel. The form
 * has legal text, a seeking dropdown and a marketing-consent checkbox. onViewCreated wires the
 * controls, observes the view model's LiveData and then calls loadGdprData. The progress bar stays
 * up until the marketing-consent value arrives and setupLegalText reveals the form. Checkbox and
 * dropdown choices are pushed into the view model as they change, and the primary button sends
 * them through trackTooltips. The success or error LiveData then finishes the host activity, and
 * errors first go to the application's API error handler.
 */
package app.gdpr

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.binding.FormScrollBinding
import app.core.WebLinkLauncher
import app.ui.common.observeNonNull
import app.util2.HtmlTextFormatter
import com.norravel.ashleymadison.xgen.main.AMApplication
import com.norravel.ashleymadison.xgen.ui.helpandsupport.HelpAndSupportActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GdprFragment : Fragment() {
    /**
     * Resolved through Koin only on first use, which happens when a privacy link is tapped.
     */
    private val serviceLazy: Lazy<WebLinkLauncher> = inject()
    /**
     * Scoped to the host activity, so this fragment shares the view model, and the user set on it,
     * with that activity instead of owning it.
     */
    private val viewModelLazy: Lazy<GdprViewModel> = activityViewModel()

    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    private lateinit var binding: FormScrollBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The form stays hidden until setupLegalText runs on the first marketing-consent value.
        binding.progressBar.visibility = View.VISIBLE
        binding.firstLayout.visibility = View.INVISIBLE

        binding.button.setOnClickListener { v: View -> onPrimaryClick(v) }
        // The subtitle serves as the dropdown's visible label, so tapping it opens the spinner.
        binding.subtitleText.setOnClickListener { v: View -> onHelpClick(v) }
        binding.checkBox.setOnCheckedChangeListener { button: CompoundButton, z: Boolean ->
            onMarketingToggled(button, z)
        }

        val vm = viewModelLazy.value
        observeNonNull(
            vm.marketingConsentData
        ) { value -> onMarketingConsentLoaded(value) }
        observeNonNull(
            vm.seekingListData
        ) { value -> onSeekingListLoaded(value) }
        observeNonNull(vm.gdprLoadedData) { value -> onGdprLoaded(value) }
        observeNonNull(vm.errorData) { value -> onGdprUpdateError(value) }
        // Triggers the posts that the observers above react to.
        viewModelLazy.value.loadGdprData()
    }

    private fun onPrimaryClick(it: View) {
        reportTooltips(it)
    }

    private fun onHelpClick(it: View) {
        openSeekingDropdown(it)
    }

    private fun openSeekingDropdown(it: View) {
        binding.spinner.performClick()
    }

    /**
     * The first tooltip is the two strings joined by one space. The view model sends it, or the
     * second string instead when marketing consent is shown.
     */
    private fun reportTooltips(it: View) {
        val vm = viewModelLazy.value
        vm.trackTooltips(
            (getString(R.string.lb_estragon) + " " + getString(R.string.app_tib)),
            getString(R.string.scam_train)
        )
    }

    private fun onMarketingToggled(button: CompoundButton, isChecked: Boolean) {
        viewModelLazy.value.setMarketingConsent(
            isChecked
        )
    }

    /**
     * The legal text is set up before the null check, so even a null consent value reveals the
     * form. A null value leaves secondLayout as it was.
     */
    private fun onMarketingConsentLoaded(bool: Boolean?) {
        setupLegalText()
        if (bool == null) return

        if (bool) {
            binding.secondLayout.visibility = View.VISIBLE
        } else {
            binding.secondLayout.visibility = View.GONE
        }
    }

    private fun onSeekingListLoaded(list: java.util.ArrayList<String>?) {
        if (list == null) return

        val arrayAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item_dotted, list)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = arrayAdapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(adapterView: AdapterView<*>?) = Unit
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Copies the chosen entry into the subtitle label and records its position, which
                // trackTooltips uses to pick the seeking id.
                binding.subtitleText.text = binding.spinner.selectedItem.toString()
                viewModelLazy.value.setSelectedSeekingIndex(position)
            }
        }
    }

    private fun onGdprLoaded(bool: Boolean?) {
        if(bool == null) return

        // Any non-null value ends the screen, since the value is not inspected, so false would
        // finish it too.
        finishActivity()
    }

    private fun onGdprUpdateError(throwable: Throwable?) {
        if(throwable == null) return

        AMApplication.getInstance().handleApiError(throwable)
        // The activity is finished after the error is handled, so a failed request also closes the
        // form.
        finishActivity()
    }

    fun finishActivity() {
        // requireActivity throws when the fragment is detached, so this check keeps a late
        // callback from crashing.
        if (activity != null) {
            requireActivity().finish()
        }
    }

    private fun setupLegalText() {
        val string = getString(R.string.genesis_folic)
        val cleanString = with(HtmlTextFormatter) { string.fromHtml() }
        val myBuilder = SpannableStringBuilder(cleanString)
        // getSpans returns an array, so replacing spans inside the loop does not disturb the
        // iteration.
        val urlSpans = myBuilder.getSpans(0, cleanString.length, URLSpan::class.java)
        for (i in urlSpans.indices) {
            replaceUrlSpan(myBuilder, urlSpans[i])
        }
        binding.titleText.text = myBuilder
        binding.titleText.setLinksClickable(true)
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.firstLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    // Swaps a plain URL span for one that opens the privacy link or the help screen
    private fun replaceUrlSpan(ssb: SpannableStringBuilder, span: URLSpan) {
        val start = ssb.getSpanStart(span)
        val end = ssb.getSpanEnd(span)
        val flags = ssb.getSpanFlags(span)
        val myActivityReturningSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url = span.url
                // Any URL containing "privacy" opens the privacy policy, and every other link
                // opens the help screen whatever its target.
                if (url.contains("privacy")) {
                    resolveService().openPrivacyPolicy()
                } else {
                    startActivity(Intent(requireActivity(),
                        HelpAndSupportActivity::class.java))
                    
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the link styling from super but removes the underline.
                ds.isUnderlineText = false
            }
        }
        // Reuses the original range and flags, then removes the URLSpan so that only the new click
        // handler fires.
        ssb.setSpan(myActivityReturningSpan, start, end, flags)
        ssb.removeSpan(span)
    }

    private fun resolveService() = serviceLazy.value
}
