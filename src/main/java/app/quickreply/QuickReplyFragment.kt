/*
 * Shows a quick reply settings screen with four reply options and a "none" row, each marked by a
 * check icon, and sends the user's choice through QuickReplyViewModel. On view creation it gathers
 * the check marks and message views into index-matched lists, observes three LiveData streams,
 * wires click listeners and only then starts loading. Loaded models fill the option labels and
 * replyOptionIds and swap the progress bar for the form, while a load error hides the progress bar
 * and shows a dialog. Option clicks and edits of the custom field call submitReply with an index
 * from 0 to 3, and the view model echoes that index back through selectedOption to move the check
 * mark.
 */
package app.quickreply

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ScrollFormBinding
import app.ui.common.observeNonNull
import app.ui.common.showErrorDialog
import app.ui.settings.SubMenuFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.QuickReplyModel
import com.dynatrace.android.callback.Callback
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickReplyFragment : SubMenuFragment() {

    companion object

    private lateinit var binding: ScrollFormBinding

    private lateinit var checkMarks: MutableList<AppCompatImageView>
    private lateinit var quickReplyMessages: MutableList<TextView>

    /**
     * Option ids by index 0 to 3; entries stay null until the first model update, so a submit
     * before then passes a null id.
     */
    private val replyOptionIds = arrayOfNulls<String>(4)

    private val viewModel: QuickReplyViewModel by viewModel()

    private fun submitFourthOption() {
        viewModel.submitReply(3, replyOptionIds[3], binding.qrEdt4.text.toString())
    }

    private fun submitThirdOption() {
        // The custom field text is passed here too, but the view model adds it to the request only
        // when the selection is 3.
        viewModel.submitReply(2, replyOptionIds[2], binding.qrEdt4.text.toString())
    }

    private fun onQuickReplyModelsUpdate(models: Array<out QuickReplyModel?>?) {
        // Only the first model drives labels and options; if it is missing, the method returns and
        // the progress bar stays visible.
        if (models == null || models[0] == null) return
        val label = models[0]!!.label
        // Each tag-like span is replaced by one space, matching non-greedily, so "A<br>B" becomes
        // "A B".
        binding.statusText.text =
            if (label == null) null else """<(.*?)>""".toRegex().replace(label, " ")
        // The first model must carry at least four options, or indexing throws.
        for (i in 0..3) {
            quickReplyMessages[i].text = models[0]!!.options[i].name
            replyOptionIds[i] = models[0]!!.options[i].id
        }
        if (models[0]!!.value != null) {
            // True only when a third model exists and its value equals "true" in any case; with
            // two models it is always false.
            val state = models.size > 2 && "true".equals(models[2]?.value, ignoreCase = true)
            showSelectedOption(models[0]!!, state)
        }
        binding.scrollView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    private fun dispatchSecondOptionClick(view: View?) {
        submitSecondOption()
    }

    private fun dispatchFirstOptionClick(view: View?) {
        submitFirstOption()
    }

    private fun submitSecondOption() {
        viewModel.submitReply(1, replyOptionIds[1], binding.qrEdt4.text.toString())
    }

    private fun visibilityOf(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun dispatchFourthOptionClick(view: View?) {
        submitFourthOption()
    }

    /**
     * Index 0 to 3 shows that option's mark, 4 shows the none mark and null hides all five; the
     * text cursor shows only while the fourth option is chosen.
     */
    private fun setVisibilityOfTheCheckMarks(selection: Int?) {
        for (i in 0..4) {
            checkMarks[i].visibility =
                visibilityOf(selection != null && i == selection)
        }
        quickReplyMessages[3].isCursorVisible = selection == 3
        binding.qrEdt4.isCursorVisible = selection == 3
    }

    private fun dispatchThirdOptionClick(view: View?) {
        submitThirdOption()
    }

    /**
     * When state is true only the none mark is turned on and the four option marks keep their
     * current visibility; otherwise each option mark shows when model.value matches its id
     * ignoring case.
     */
    private fun showSelectedOption(model: QuickReplyModel, state: Boolean) {
        checkMarks[4].visibility = visibilityOf(state)
        if (!state) {
            for (i in 0..3) {
                checkMarks[i].visibility =
                    visibilityOf(model.value.equals(model.options[i].id, ignoreCase = true))
            }
        }
        // Restores the saved custom text whenever the saved value is the fourth option's id,
        // whatever the state; this setText also fires the text watcher added in onViewCreated.
        if (model.value.equals(model.options[3].id, ignoreCase = true)) {
            binding.qrEdt4.setText(model.options[3].custom_text)
        }
    }

    private fun submitFirstOption() {
        viewModel.submitReply(0, replyOptionIds[0], binding.qrEdt4.text.toString())
    }

    private fun dispatchNoneOptionClick(view: View?) {
        disableQuickReply()
    }

    private fun disableQuickReply() {
        // The none mark is shown locally at once, then a disabled request goes out with empty
        // params and ignoreError false, so a failure is only logged.
        setVisibilityOfTheCheckMarks(4)
        val params = HashMap<String, String>()
        viewModel.sendQuickReplyRequest(true, params, false)
    }

    override fun onBeforeViewCreated() {
        // Needs binding, which onCreateView sets, so the base class receives the header views
        // after inflation.
        contentContainer = binding.headerBinding.root
        titleView = binding.headerBinding.headerTitle
        backButton = binding.headerBinding.headerBackButton
        closeButton = binding.headerBinding.headerCloseButton
    }

    override fun onViewReady() {
        contentContainer?.visibility = View.VISIBLE
        titleView?.setText(R.string.cc_settings_quick_reply)
        binding.headerBinding.headerBackButton.visibility = View.INVISIBLE
    }

    override fun isBackEnabled() = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        binding.root.setBackgroundColor(Color.WHITE)
        // ADJUST_PAN pans the window so the focused custom text field stays visible when the
        // keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // The form stays hidden behind the progress bar until the first models arrive.
        binding.scrollView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home finishes the whole host activity rather than popping this fragment.
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * List order fixes the indices: positions 0 to 3 match the option index sent in submitReply
     * and index 4 is the none row.
     */
    private fun initViews() {
        checkMarks = ArrayList()
        checkMarks.add(binding.qrCheck1)
        checkMarks.add(binding.qrCheck2)
        checkMarks.add(binding.qrCheck3)
        checkMarks.add(binding.qrCheck4)
        checkMarks.add(binding.qrCheck5)
        quickReplyMessages = ArrayList()
        quickReplyMessages.add(binding.qrMsg1)
        quickReplyMessages.add(binding.qrMsg2)
        quickReplyMessages.add(binding.qrMsg3)
        quickReplyMessages.add(binding.qrMsg4)
        quickReplyMessages.add(binding.qrMsg5)
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before the observers, because their callbacks index checkMarks and
        // quickReplyMessages.
        initViews()
        observeNonNull(viewModel.selectedOption) { selection: Int? ->
            setVisibilityOfTheCheckMarks(
                selection
            )
        }
        observeNonNull(viewModel.modelsLiveData) { models: Array<QuickReplyModel>? ->
            onQuickReplyModelsUpdate(
                models
            )
        }
        observeNonNull(viewModel.loadError) { _: Throwable ->
            binding.progressBar.visibility = View.GONE
            showErrorDialog()
        }
        // Every text change submits option 3, so typing selects the fourth option and sends one
        // request per edit.
        binding.qrEdt4.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.submitReply(
                    3, replyOptionIds[3], binding.qrEdt4.text.toString()
                )
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Layouts map in order to the first, second, third and fourth options, with the footer as
        // the none row.
        binding.formLayout.setOnClickListener { view: View ->
            onFirstOptionClick(
                view
            )
        }
        binding.bottomLeftLayout.setOnClickListener { view: View ->
            onSecondOptionClick(
                view
            )
        }
        binding.bottomRightLayout.setOnClickListener { view: View ->
            onThirdOptionClick(
                view
            )
        }
        binding.contentLayout.setOnClickListener { view: View ->
            onFourthOptionClick(
                view
            )
        }
        binding.footerLayout.setOnClickListener { view: View ->
            onNoneOptionClick(
                view
            )
        }
        // Loading starts last so all observers and listeners are in place before results can
        // arrive.
        viewModel.loadModels()
    }

    private fun onFirstOptionClick(view: View) {
        // The Callback enter and exit calls bracket each click, and the finally block calls exit
        // even if the dispatch throws.
        Callback.onClick_enter(view)
        try {
            dispatchFirstOptionClick(view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun onSecondOptionClick(view: View) {
        Callback.onClick_enter(view)
        try {
            dispatchSecondOptionClick(view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun onThirdOptionClick(view: View) {
        Callback.onClick_enter(view)
        try {
            dispatchThirdOptionClick(view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun onFourthOptionClick(view: View) {
        Callback.onClick_enter(view)
        try {
            dispatchFourthOptionClick(view)
        } finally {
            Callback.onClick_exit()
        }
    }

    private fun onNoneOptionClick(view: View) {
        Callback.onClick_enter(view)
        try {
            dispatchNoneOptionClick(view)
        } finally {
            Callback.onClick_exit()
        }
    }
}
