/*
 * Reified Gson helpers that build a TypeToken for T so generic types survive erasure; the OrNull
 * form turns any exception into null.
 */
package com.norravel.ashleymadison.xgen.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson<T>(json, object : TypeToken<T>() {}.type)

inline fun <reified T> Gson.fromJsonOrNull(json: String): T? =
    try {
        fromJson<T>(json)
    } catch (e: Exception) {
        null
    }
