/*
 * Holds one ad banner and reports an impression as soon as it is set. A click reports a click
 * event and emits a URL action through events, but only when the click URL is non-empty and passes
 * isWebUrl. If onBannerClick runs before setBanner, it does nothing.
 */
package ads.report

import app.core.AdjustTracker
import app.ui.base.BaseViewModel
import app.ui.common.isWebUrl
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norravel.ashleymadison.xgen.data.model.ads.AdBannerResponse
import kotlinx.coroutines.CoroutineDispatcher
import ui.dispatch.Action
import ui.dispatch.Action.Dispatch.UrlDispatch

internal class AdBannerViewModel(
    private val adjustManager: AdjustTracker,
    dispatcher: CoroutineDispatcher
) : BaseViewModel(dispatcher) {
    private val mutableEvents = MutableLiveData<Action>()
    private var banner: AdBannerResponse? = null
    val events: LiveData<Action> = mutableEvents

    fun setBanner(adBannerInfo: AdBannerResponse) {
        banner = adBannerInfo
        trackImpression()
    }

    private fun trackImpression() {
        // Track ad impression event
        banner?.content?.id?.let { id -> adjustManager.reportSecondAdEvent(adId = id) }
    }

    fun onBannerClick() {
        val content = banner?.content ?: return
        // The banner is ignored on an empty or non-web URL, so it reports no click for a link it
        // would not open.
        if (content.clickUrl.isNullOrEmpty() || !content.clickUrl.isWebUrl()) {
            return
        }

        // Track ad click event
        content.id?.let { id -> adjustManager.reportFirstAdEvent(adId = id) }

        mutableEvents.value = UrlDispatch(content.clickUrl)
    }
}
