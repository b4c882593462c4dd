package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source

/**
 * A [LottieAnimationView] subclass that supports runtime color mapping.
 *
 * Any fill or stroke color in the Lottie animation that matches a key in [colorMap] will be
 * replaced with the corresponding value via value callbacks. Call [mapColor] to register
 * mappings.
 */
public class ThemeableLottieAnimationView(
  context: Context?,
  attrs: AttributeSet?,
) : LottieAnimationView(context, attrs) {

  /**
   * The color callbacks read this map each time they are called and keep no copy, so mappings
   * added later are seen by later calls.
   */
  internal val colorMap = mutableMapOf<Int, Int>()

  /**
   * After onDetachedFromWindow cancels this scope it stays cancelled, so loads started after a
   * detach never run.
   */
  private val scope = CoroutineScope(Dispatchers.Default)

  init {
    addLottieOnCompositionLoadedListener { composition -> applyColorFilters(composition) }
  }

  /**
   * Register a color mapping. Any fill or stroke color in the animation that equals
   * [srcColor] will be drawn as [destColor] instead.
   */
  public fun mapColor(srcColor: Int, destColor: Int) {
    colorMap[srcColor] = destColor
  }

  /**
   * Load a Lottie animation from a URL.
   *
   * The animation JSON is read on an IO thread and then applied on the main thread.
   * Failures while loading are ignored. The load is cancelled when the view is detached.
   */
  public fun loadFromUrl(url: String): Job = scope.launch {
    // runInterruptible lets cancellation interrupt the blocking network read on the IO thread.
    val json = runInterruptible(Dispatchers.IO) {
      try {
        URL(url).openStream().use { stream ->
          stream.source().buffer().readUtf8()
        }
      } catch (e: Exception) {
        // Any load or parse failure becomes null, and the coroutine returns without touching the
        // view.
        null
      }
    } ?: return@launch
    // The view is only updated on the main thread.
    withContext(Dispatchers.Main) {
      setAnimationFromJson(json, null)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    scope.cancel()
  }

  private fun applyColorFilters(composition: LottieComposition) {
    // The wildcard keypath "**" matches every element in the animation tree.
    addValueCallback(
      KeyPath("**"),
      LottieProperty.COLOR,
      FillColorCallback(this),
    )
    addValueCallback(
      KeyPath("**"),
      LottieProperty.STROKE_COLOR,
      StrokeColorCallback(this),
    )
  }
}
