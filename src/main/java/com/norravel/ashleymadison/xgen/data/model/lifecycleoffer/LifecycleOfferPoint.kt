/*
 * Single-entry enum pairing ON_LOAD with the string key onLoad.
 */
package com.norravel.ashleymadison.xgen.data.model.lifecycleoffer

enum class LifecycleOfferPoint(val key: String){ ON_LOAD("onLoad") }
