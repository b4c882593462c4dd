package report.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelBinding
import app.reportad.ReportAdItem
import tracing.ClickTracer
import ui.dispatch.DispatchListener

/**
 * Adapter for Report Ad interactions
 *
 * @param reportAdInterface the listener for report ad interactions
 */
internal class ReportAdAdapter(
    private val reportAdInterface: DispatchListener
) : RecyclerView.Adapter<ReportAdAdapter.ReportAdViewHolder>() {

    /**
     * The adapter owns this list. setItems copies the elements into it, so later changes to the
     * caller's list are not shown until setItems is called again.
     */
    private val reportAds: ArrayList<ReportAdItem> = arrayListOf()

    /**
     * UI for reason text item
     */
    internal class ReportAdViewHolder(
        private val reportAdInterface: DispatchListener,
        private val binding: LabelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind clicks to UI
         *
         * @param reportAd data for view
         */
        fun bind(reportAd: ReportAdItem) {
            // A null reason leaves the label empty.
            binding.labelTv.text = reportAd.reportAdReason?.label
            binding.labelTv.isSelected = reportAd.isSelected
            binding.labelTv.setOnClickListener { view ->
                // the click handler runs inside a traced section
                ClickTracer.onClickStart(view)
                // The try/finally pairs every onClickStart with onClickEnd, even when onEvent
                // throws.
                try {
                    reportAdInterface.onEvent(reportAd)
                } finally {
                    ClickTracer.onClickEnd()
                }
            }
        }
    }

    /**
     * At position set data and listeners
     */
    override fun onBindViewHolder(holder: ReportAdViewHolder, position: Int) {
        holder.bind(reportAds[position])
    }

    /**
     * Create reason UI
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportAdViewHolder {
        val binding = LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportAdViewHolder(reportAdInterface, binding)
    }

    /**
     * Set data and refresh UI
     */
    fun setItems(data: List<ReportAdItem>) {
        reportAds.clear()
        reportAds.addAll(data)
        // Every row is rebound because no per-item change is computed. Each bind replaces the
        // row's click listener.
        notifyDataSetChanged()
    }

    /**
     * Get item count
     */
    override fun getItemCount(): Int {
        return reportAds.size
    }
}
