package app.veldatra

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.HelpBottomSheetComponentStyle

/**
 * Carries what the help sheet shows: optional title and button texts, tip pages and style. The
 * secondary button needs secondaryButtonActionComponentName.
 */
data class HelpBottomSheetViewModel(
    val title: String?,
    val buttonText: String?,
    val secondaryButtonText: String?,
    val secondaryButtonActionComponentName: String?,
    val tips: List<HelpPagerItem>,
    val componentStyle: HelpBottomSheetComponentStyle?,
)
