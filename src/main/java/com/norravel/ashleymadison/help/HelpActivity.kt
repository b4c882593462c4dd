/*
 * Shows the FAQ in one container, with one HelpFragment per topic, each fed by a TopicController
 * that reaches the activity's state as an inner class. The first controller to start fetches the
 * FAQ for the profile's country and stores it in faqModel. Later controllers find it there and
 * show it without a request. The MAIN topic lists the other topics, and tapping a row opens that
 * topic on the back stack.
 */
package com.norravel.ashleymadison.help

import android.os.Bundle
import android.view.View
import api.ApiClient
import app.binding.ToolbarCoordinatorBinding
import app.faq.FaqView
import app.faq.HelpFragment
import app.faq.HelpTopic
import app.faq.ProgressController
import com.norravel.ashleymadison.xgen.data.model.faq.FaqModel
import com.norravel.ashleymadison.xgen.data.model.faq.QandA
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The FAQ (Help menu → Help): the topic list, then one topic's questions. The FAQ for the member's
 * country is fetched once (GET /faqs/{countrycode}) and kept for the topic screens.
 */
class HelpActivity : BaseActivity(), FaqView {

    private lateinit var binding: ToolbarCoordinatorBinding
    private val apiClient: ApiClient by inject()
    private val profileRepository: ProfileRepository by inject()
    /**
     * Null until a fetch succeeds; a failed fetch leaves it null, so the next controller to start
     * tries again.
     */
    private var faqModel: FaqModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarCoordinatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // MAIN is not added to the back stack, so pressing back from it leaves the activity.
        showTopic(HelpTopic.MAIN, addToBackStack = false)
    }

    override fun showTitle(title: String) {
        binding.title.text = title
    }

    override fun showDetail(topic: HelpTopic) {
        showTopic(topic, addToBackStack = true)
    }

    /**
     * INVISIBLE keeps the container's space while its content is hidden during loading.
     */
    override fun setProgressVisible(visibility: Boolean) {
        binding.title.alpha = if (visibility) 0.5f else 1f
        binding.container.visibility = if (visibility) View.INVISIBLE else View.VISIBLE
    }

    override fun setFaqModel(faqModel: FaqModel) {
        this.faqModel = faqModel
    }

    override fun getFaqModel(): FaqModel? = faqModel

    /**
     * Each call builds a new fragment with its own controller; topics open on top of MAIN through
     * the back stack.
     */
    private fun showTopic(topic: HelpTopic, addToBackStack: Boolean) {
        val fragment = HelpFragment()
        fragment.setProgressController(TopicController(topic, fragment))
        supportFragmentManager.beginTransaction().apply {
            replace(binding.container.id, fragment)
            if (addToBackStack) addToBackStack(null)
            commit()
        }
    }

    /** Feeds one HelpFragment: the topic list on MAIN, otherwise the topic's questions. */
    private inner class TopicController(
        private val topic: HelpTopic,
        private val list: HelpFragment,
    ) : ProgressController {
        /**
         * The pending fetch, if any; disposed in stop.
         */
        private var request: Disposable? = null

        override fun start() {
            val model = faqModel
            if (model != null) {
                show(model)
                return
            }
            setProgressVisible(true)
            // The lowercase code from the profile, or us when there is no profile or no code.
            val country = profileRepository.getProfile()?.country_code?.lowercase() ?: "us"
            request = apiClient.getFaq(country).subscribe({
                setFaqModel(it)
                setProgressVisible(false)
                show(it)
            }, {
                // On failure only the spinner is hidden; the fragment stays empty.
                Timber.e(it, "getFaq error")
                setProgressVisible(false)
            })
        }

        /** The row position picks the topic: rows follow HelpTopic's order after MAIN. */
        override fun setProgress(progress: Int) {
            // Row positions skip MAIN, the first entry: position 0 opens entries[1], and an
            // out-of-range position does nothing.
            HelpTopic.entries.getOrNull(progress + 1)?.let(::showDetail)
        }

        override fun stop() {
            // Disposing drops the pending callbacks, so nothing is shown in a stopped fragment.
            request?.dispose()
        }

        private fun show(model: FaqModel) {
            showTitle(titleOf(model, topic) ?: getString(topic.titleRes))
            if (topic == HelpTopic.MAIN) {
                // The rows are the entries after MAIN, in the same order that setProgress maps
                // them back.
                list.showCategories(HelpTopic.entries.drop(1).map { titleOf(model, it) ?: getString(it.titleRes) })
            } else {
                list.showQuestions(questionsOf(model, topic))
            }
        }
    }

    private fun titleOf(model: FaqModel, topic: HelpTopic): String? {
        // Without titleLinks every title is null, and callers fall back to the topic's string
        // resource.
        val links = model.titleLinks ?: return null
        return when (topic) {
            HelpTopic.MAIN -> links.categories
            // privacyByDesign is preferred; privacy is used when it is null.
            HelpTopic.PRIVACY -> links.privacyByDesign ?: links.privacy
            HelpTopic.SECURITY_AND_PRIVACY_TIPS -> links.securityAndPrivacy
            HelpTopic.ACCOUNT_SETTINGS -> links.accountSettings
            HelpTopic.ASHLEY_MADISON_FEATURES -> links.amFeatures
            HelpTopic.MEMBERSHIP_AND_BILLING -> links.membershipBill
        }
    }

    /**
     * MAIN has no questions, and a null list from the model becomes an empty list.
     */
    private fun questionsOf(model: FaqModel, topic: HelpTopic): List<QandA> = when (topic) {
        HelpTopic.MAIN -> emptyList()
        HelpTopic.PRIVACY -> model.privacyByDesign
        HelpTopic.SECURITY_AND_PRIVACY_TIPS -> model.securityAndPrivacyTips
        HelpTopic.ACCOUNT_SETTINGS -> model.takeControlOfAccountSettings
        HelpTopic.ASHLEY_MADISON_FEATURES -> model.ashleyMadisonFeatures
        HelpTopic.MEMBERSHIP_AND_BILLING -> model.membershipAndBilling
    } ?: emptyList()
}
