/*
 * Holds small lookups for the SDK's views: a dp-to-pixel conversion, and the resource ids of the
 * indicator colours and dots indicator attributes.
 */
package shared

import android.content.res.Resources
import com.jalrador.sdk2.inquiry.R
import kotlin.math.roundToInt

object Dimensions {
    /**
     * Uses the system display density, not a Context's: 8.0 dp at 2.75 gives 22, and 4.5 dp at 1.5
     * gives 6.75, rounded to 7.
     */
    fun dpToPx(dp: Double): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

object ColorResources {
    val indicatorDotColor: Int get() = R.color.pi2_indicator_dot
    val indicatorSelectedDotColor: Int get() = R.color.pi2_indicator_selected_dot
}

/** The attributes of Pi2DotsTabIndicator (res/values/attrs.xml). */
object StyleableResources {
    val dotsTabIndicator: IntArray get() = R.styleable.Pi2DotsTabIndicator
    val dotsTabIndicatorEqualDotWidth: Int get() = R.styleable.Pi2DotsTabIndicator_pi2_dotsEqualWidth
    val dotsTabIndicatorDotsSpacing: Int get() = R.styleable.Pi2DotsTabIndicator_pi2_dotsSpacing
    val dotsTabIndicatorDotsColor: Int get() = R.styleable.Pi2DotsTabIndicator_pi2_dotsColor
    val dotsTabIndicatorSelectedDotColor: Int get() = R.styleable.Pi2DotsTabIndicator_pi2_selectedDotColor
}
