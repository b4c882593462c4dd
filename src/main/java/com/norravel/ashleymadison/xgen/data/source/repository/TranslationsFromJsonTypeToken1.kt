/*
 * Gson TypeToken for Any; parsing yields untyped maps, lists and primitives.
 */
package com.norravel.ashleymadison.xgen.data.source.repository

import com.google.gson.reflect.TypeToken

class TranslationsFromJsonTypeToken1 : TypeToken<Any>()
