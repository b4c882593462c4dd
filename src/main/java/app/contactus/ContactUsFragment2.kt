/*
 * Drives a contact form with a collapsing toolbar and hands the result to the hosting activity.
 * Topic names from the view model fill dropdownTwo; picking one calls selectTopic, which posts
 * sub-topic names that fill or hide dropdownOne. Every edit to the topic text or message re-checks
 * whether the send button may be enabled. A send passes the trimmed message to the view model, and
 * its postResponse value is passed on through Host. The bindings are set in onCreateView and used
 * from onViewCreated on.
 */
package app.contactus

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.AppBarBinding
import app.binding.SearchFormBinding
import app.photos.listener.PhotoPickerListener
import tracing.ClickTracer
import app.ui.common.hideKeyboard
import app.ui.common.observeNonNull
import app.ui.common.showButtonProgress
import font.TypefaceLoader
import com.norravel.ashleymadison.xgen.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsFragment2 : Fragment() {

    /**
     * Implemented by the hosting activity; it is found with a safe cast, so a host that does not
     * implement it never learns the outcome.
     */
    interface Host {
        fun onMessageSendFailed()
        fun onMessageSent()
    }

    private val viewModel: ContactUsViewModel2 by viewModel()
    private lateinit var binding: SearchFormBinding
    private lateinit var collapsingToolbarBinding: AppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment is not offered menu items, and the home (up) press would never
        // reach onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = SearchFormBinding.inflate(inflater, container, false)
        // The app bar views sit inside the same root, so they are bound from it rather than
        // inflated separately.
        collapsingToolbarBinding = AppBarBinding.bind(binding.root)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            (activity as? PhotoPickerListener)?.onPickRequested()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.dropdownTwo.setOnTextChanged(::onTopicTextChanged)

        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onMessageChanged()
            }
        })

        binding.submitButton.setOnClickListener(::onSendButtonClick)

        // A hard cast: a host that is not an AppCompatActivity throws ClassCastException here.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(collapsingToolbarBinding.toolbar)

        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        collapsingToolbarBinding.collapsingToolbar.setCollapsedTitleTypeface( TypefaceLoader.load(requireContext(), R.font.graphik_medium))
        collapsingToolbarBinding.collapsingToolbar.setExpandedTitleTypeface(TypefaceLoader.load(requireContext(), R.font.graphik_bold))

        collapsingToolbarBinding.collapsingToolbar.title = getString(R.string.contact_us)
        // The bar starts collapsed, so the collapsed title typeface is the one shown first.
        collapsingToolbarBinding.appBar.setExpanded(false)

        observeNonNull(viewModel.maskedEmail, ::onMaskedEmailUpdated)
        observeNonNull(viewModel.topicNames, ::onTopicNamesUpdated)
        observeNonNull(viewModel.subTopicNames, ::onSubTopicNamesUpdated)
        observeNonNull(viewModel.postResponse, ::onPostContactUsResponseUpdated)
    }

    private fun onMaskedEmailUpdated(email: String?) {
        email?.let {
            binding.titleThree.text = it

        }
    }

    /**
     * Receives false from a failed send and also from a failed topic fetch, so onMessageSendFailed
     * can fire before the user has sent anything.
     */
    private fun onPostContactUsResponseUpdated(response: Boolean?) {
        response?.let {
            binding.root.hideKeyboard()
            (activity as? PhotoPickerListener)?.onPickRequested()
            (activity as? Host)?.also { host ->
                if (it) {
                    host.onMessageSent()
                } else {
                    host.onMessageSendFailed()
                }
            }
        }
    }

    private fun submitMessage() {
        binding.inputText.clearFocus()
        binding.inputText.hideKeyboard()
        binding.submitButton.showButtonProgress()
        viewModel.sendMessage(binding.inputText.text.toString().trim())
    }

    private fun onTopicTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        updateSendButtonState()
    }

    private fun onMessageChanged() {
        updateSendButtonState()
    }

    private fun onSubTopicNamesUpdated(items: List<String>?) {
        items?.also {
            binding.dropdownOne.setText(it.firstOrNull() ?: "")
            // An empty list clears the text and hides the dropdown, and setItems is skipped. For
            // ["A","B"] it shows "A", which matches the view model's default of the first
            // sub-topic.
            binding.dropdownOne.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            if(items.isNotEmpty()) {
                binding.dropdownOne.setItems(items, ::onSubTopicItemSelected)
            }
        }
    }

    private fun selectSubTopic(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewModel.selectSubTopic(position)
    }

    private fun onSubTopicItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The exit call is in finally so that enter and exit stay paired even if the selection
        // throws.
        ClickTracer.enterItemClick(view, position)
        try {
            selectSubTopic(parent, view, position, id)
        } finally {
            ClickTracer.exitItemClick()
        }
    }

    private fun onTopicNamesUpdated(items: List<String>?) {
        items?.also {
            binding.dropdownTwo.setItems(items, ::onTopicItemSelected)
        }
    }

    private fun selectTopic(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewModel.selectTopic(position)
    }

    private fun onTopicItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ClickTracer.enterItemClick(view, position)
        try {
            selectTopic(parent, view, position, id)
        } finally {
            ClickTracer.exitItemClick()
        }
    }

    private fun onSendButtonClick(view: View) {
        ClickTracer.enterClick(view)
        try {
            handleSendClick(view)
        } finally {
            ClickTracer.exitClick()
        }
    }

    private fun handleSendClick(view: View) {
        submitMessage()
    }

    private fun updateSendButtonState() {
        // The gate reads the dropdown text, not the view model's selection. For example, a topic
        // of "Billing" and a message of "   " leave the button disabled, because the message is
        // blank.
        val isTopicSelected = binding.dropdownTwo.text.isNotEmpty()
        val isMessageEntered = binding.inputText.text.toString().isNotBlank()
        binding.submitButton.isEnabled = isTopicSelected && isMessageEntered
    }
}
