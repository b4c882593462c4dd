/*
 * Forwards a pair of PaywallType and PaywallTranslationResponse to onPaywallLiveData without
 * unpacking it, so the activity method receives both together.
 */
package com.norravel.ashleymadison.xgen.ui.viewprofile

import com.norravel.ashleymadison.xgen.data.model.paywall.PaywallType
import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse

private class PaywallObserver(receiver: ViewProfileActivity) :
        Function1<@ParameterName("pair") Pair<PaywallType, PaywallTranslationResponse>, Unit> by receiver::onPaywallLiveData
