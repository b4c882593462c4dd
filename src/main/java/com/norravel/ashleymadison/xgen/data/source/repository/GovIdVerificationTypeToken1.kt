/*
 * Gson TypeToken capturing GovIdVerificationTranslationResponse, giving Gson its full type for
 * parsing.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.norravel.ashleymadison.xgen.data.model.translation.GovIdVerificationTranslationResponse
import com.google.gson.reflect.TypeToken

class GovIdVerificationTypeToken1 : TypeToken<GovIdVerificationTranslationResponse>()
