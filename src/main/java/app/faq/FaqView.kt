/*
 * Contract for a view showing a title, topic detail and progress, and holding a FAQ model that may
 * be absent.
 */
package app.faq

import com.norravel.ashleymadison.xgen.data.model.faq.FaqModel

interface FaqView {

    fun showTitle(title: String)

    fun showDetail(topic: HelpTopic)

    fun setProgressVisible(visibility: Boolean)

    fun setFaqModel(faqModel: FaqModel)

    fun getFaqModel(): FaqModel?

}
