/*
 * Lists strings as checkboxes in a RecyclerView and keeps their checked state in the caller's
 * BooleanArray. Each tap flips the flag in place, then passes the new state to a dialog-style
 * OnMultiChoiceClickListener.
 */
package app.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import tracing.ClickTracer

/**
 * selected is indexed by the same positions as items, so it needs at least as many entries; a null
 * items array shows no rows.
 */
class MultiChoiceAdapter(
    private val items: Array<String>?,
    private val selected: BooleanArray,
    private val listener: DialogInterface.OnMultiChoiceClickListener,
) : RecyclerView.Adapter<MultiChoiceAdapter.MultiChoiceViewHolder>() {

    private fun onItemClick(adapter: MultiChoiceAdapter, holder: MultiChoiceViewHolder, view: View) {
        ClickTracer.onClickEnter(view)
        try {
            toggleItem(adapter, holder, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun toggleItem(adapter: MultiChoiceAdapter, holder: MultiChoiceViewHolder, view: View) {
        // Flips the stored flag, e.g. false to true, then sends the new value; the DialogInterface
        // argument is always null here.
        adapter.selected[holder.bindingAdapterPosition] = !adapter.selected[holder.bindingAdapterPosition]
        adapter.listener.onClick(null, holder.bindingAdapterPosition, adapter.selected[holder.bindingAdapterPosition])

    }


    override fun onBindViewHolder(holder: MultiChoiceViewHolder, i: Int) {
        holder.checkBox.text = items?.get(i) ?: ""
        holder.checkBox.isChecked = selected[i]
        // The listener is set again on every bind, so a reused holder acts on its current
        // position.
        holder.checkBox.setOnClickListener { view -> onItemClick(this, holder, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MultiChoiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.checkbox, parent, false)
        return MultiChoiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class MultiChoiceViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: AppCompatCheckBox = itemView.findViewById(R.id.rb)
    }
}
