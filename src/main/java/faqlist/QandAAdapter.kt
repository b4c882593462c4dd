/*
 * Shows each question and answer pair in one row, with both strings passed through
 * AMUtils.fromHtml on every bind. Setup that never changes per row, the text sizes and the link
 * handler, happens once in onCreateViewHolder, so recycled rows keep it.
 */
package faqlist

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.AMUtils
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.faq.QandA
import links.LinkMovementHelper

/**
 * Questions with their HTML answers. Links in an answer go to the listener instead of a browser;
 * [large] picks the bigger text size.
 */
class QandAAdapter(
    private val questions: List<QandA>,
    private val listener: LinkClickListener,
    private val large: Boolean,
) : RecyclerView.Adapter<QandAAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.faq_question_text)
        val answer: TextView = view.findViewById(R.id.faq_answer_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.faq_qanda_row, parent, false))
        // Sizes are in sp, 20 for the question and 18 for the answer; when large is false the row
        // layout's own sizes stay.
        if (large) {
            holder.question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            holder.answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
        holder.answer.movementMethod = LinkMovementHelper.create().apply {
            // The handler returns true only when a URL was handed to the listener; a null URL
            // returns false and the listener is not called.
            setOnLinkClickListener { _, url ->
                if (url != null) listener.onLinkClicked(url)
                url != null
            }
        }
        return holder
    }

    override fun getItemCount() = questions.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = questions[position]
        holder.question.text = AMUtils.fromHtml(item.question)
        holder.answer.text = AMUtils.fromHtml(item.answer)
    }
}
