/*
 * Contract for a view that lists FAQ categories and questions, with an optional progress
 * controller.
 */
package app.faq

import com.norravel.ashleymadison.xgen.data.model.faq.QandA

interface FaqListView {

    fun setProgressController(controller: ProgressController?)

    fun showCategories(categories: List<String>)

    fun showQuestions(questions: List<QandA>)

}
