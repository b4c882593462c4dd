/*
 * Keeps the report reasons and the ad id for the report dialog. setupReasons must run first,
 * because adId starts empty and submitReport sends whatever it holds. selectReason marks the items
 * whose reason value matches. submitReport sends the first selected reason through the repository,
 * then posts Default to state.
 */
package ads.report

import app.repository.AdRepository
import app.reportad.ReportAdItem
import app.ui.base.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdInfo
import com.norravel.ashleymadison.xgen.data.model.ads.ReportAdRequest
import kotlinx.coroutines.CoroutineDispatcher
import ui.dispatch.Event
import ui.dispatch.Event.Dispatchable.Default

internal class ReportAdViewModel(
    private val adRepository: AdRepository,
    dispatcher: CoroutineDispatcher,
) : BaseViewModel(dispatcher) {
    private val mutableState: MutableLiveData<Event> = MutableLiveData()
    private val reasons: MutableList<ReportAdItem> = mutableListOf()
    val state: LiveData<Event> = mutableState
    private var adId = ""

    /**
     * Returns the backing mutable list itself, so callers see later selection changes.
     */
    fun getReasons(): List<ReportAdItem> = reasons

    fun setupReasons(
        reportAdInfo: ReportAdInfo,
        adId: String,
    ) {
        this.adId = adId

        reasons.apply {
            // Clearing first keeps a repeated setup from duplicating the reasons.
            clear()
            addAll(
                reportAdInfo.reportReasons.options.map { option ->
                    ReportAdItem(
                        reportAdReason = option,
                        isSelected = option.value == reportAdInfo.reportReasons.defaultValue,
                    )
                },
            )
        }
    }

    fun selectReason(selected: ReportAdItem) {
        // Each item is replaced by a copy. With values a, b, c and b selected, only b ends up
        // true; a selection with a null reason marks every item whose reason is null.
        reasons.replaceAll { item ->
            item.copy(
                isSelected = (item.reportAdReason?.value == selected.reportAdReason?.value),
            )
        }
    }

    fun submitReport(comment: String) {
        // Nothing is sent when no reason is selected or the selected one has no value.
        val selectedReason = reasons.firstOrNull { it.isSelected } ?: return
        val reportReason = selectedReason.reportAdReason?.value ?: return
        val request =
            ReportAdRequest(
                adId = adId,
                reason = reportReason,
                comment = comment,
            )

        launch {
            adRepository.reportAd(request)
            // State is posted only after reportAd returns.
            mutableState.value = Default()
        }
    }
}
