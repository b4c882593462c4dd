/*
 * Gson type token used to parse stored paywall translation JSON into PaywallTranslationResponse.
 */
package com.norravel.ashleymadison.xgen.ui.list.favorites

import com.norravel.ashleymadison.xgen.data.model.translation.PaywallTranslationResponse
import com.google.gson.reflect.TypeToken

class CachedPaywallTranslationType : TypeToken<PaywallTranslationResponse>()
