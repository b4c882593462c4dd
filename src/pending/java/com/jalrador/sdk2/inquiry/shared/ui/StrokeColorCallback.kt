package com.jalrador.sdk2.inquiry.shared.ui

import p6.b_2
import p6.c_2

internal class StrokeColorCallback(
  private val view: ThemeableLottieAnimationView,
) : c_2<Int>() {
  override fun a(frameInfo: b_2<Int>?): Int? {
    val color = frameInfo?.g()
    // A null frame color, or one with no entry in colorMap, falls back to frameInfo?.b().
    return view.colorMap[color] ?: frameInfo?.b()
  }
}
