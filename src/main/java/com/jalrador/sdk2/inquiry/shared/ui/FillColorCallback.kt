package com.jalrador.sdk2.inquiry.shared.ui

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback

internal class FillColorCallback(
  private val view: ThemeableLottieAnimationView,
) : LottieValueCallback<Int>() {
  override fun getValue(frameInfo: LottieFrameInfo<Int>?): Int? {
    val color = frameInfo?.startValue
    // A null frame color, or one with no entry in colorMap, falls back to the frame's end value.
    return view.colorMap[color] ?: frameInfo?.endValue
  }
}
