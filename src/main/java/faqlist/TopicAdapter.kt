/*
 * Lists topic titles as plain text rows and reports a tapped row's position to openTopic.
 */
package faqlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravel.ashleymadison.xgen.R

/** The FAQ topic titles; tapping row n opens topic n. */
class TopicAdapter(
    private val topics: List<String>,
    private val listener: LinkClickListener,
) : RecyclerView.Adapter<TopicAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.faq_topic_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.faq_topic_row, parent, false))

    override fun getItemCount() = topics.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = topics[position]
        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct after items move. It is RecyclerView.NO_POSITION (-1) if the holder has lost its
        // place.
        holder.itemView.setOnClickListener { listener.openTopic(holder.bindingAdapterPosition) }
    }
}
