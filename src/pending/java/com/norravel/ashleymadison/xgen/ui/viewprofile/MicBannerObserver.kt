/*
 * Wraps onShowMicBannerLiveData so a MicBannerTranslation can be handed over through a plain
 * function type.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.mic.MicBannerTranslation

private class MicBannerObserver(receiver: ViewProfileActivity) :
    Function1<@ParameterName("micTranslation") MicBannerTranslation, Unit> by receiver::onShowMicBannerLiveData
