/*
 * Checks how image target sizes are resolved and how the rounded-corner and circle-crop
 * transformations size and key their output. ViewTargetSizeResolver reads the view's layout params
 * and, when its flag is true, subtracts the horizontal padding. WRAP_CONTENT becomes an undefined
 * dimension. A MATCH_PARENT view that has not been laid out makes the resolver suspend until a
 * pre-draw pass. ContextSizeResolver takes its size from the display.
 */
package app.sizing

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import image.transform.CircleCropTransformation
import image.transform.RoundedCornersTransformation
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ImageSizingTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun view(width: Int, height: Int) = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(width, height)
        // Only left and right padding are set, 16 each, so padded widths lose 32 and heights are
        // unchanged.
        setPadding(16, 0, 16, 0)
    }

    @Test
    fun viewSizeComesFromParamsLessPaddingOrWrapContent() = runBlocking {
        // With the flag true, the width is 200 - 32 = 168 and WRAP_CONTENT gives an undefined
        // height.
        assertEquals(Size(168.px, Dimension.Undefined.UNDEFINED),
            ViewTargetSizeResolver(view(200, ViewGroup.LayoutParams.WRAP_CONTENT), true).resolveSize())
        // With the flag false, the padding is ignored and the params are returned as given.
        assertEquals(sizeOf(200, 50), ViewTargetSizeResolver(view(200, 50), false).resolveSize())
    }

    @Test
    fun unmeasuredMatchParentViewWaitsForLayout() = runBlocking {
        val v = view(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // async runs on runBlocking's single thread. yield lets it start and reach its suspension
        // point.
        val size = async { ViewTargetSizeResolver(v, true).resolveSize() }
        yield()
        assertFalse(size.isCompleted)
        FrameLayout(context).addView(v)
        // Laying the view out at 300×100 and then dispatching pre-draw resumes the resolver with
        // 300 - 32 = 268 by 100.
        v.layout(0, 0, 300, 100)
        v.viewTreeObserver.dispatchOnPreDraw()
        // The timeout makes the test fail instead of hanging if the resolver never resumes.
        assertEquals(sizeOf(268, 100), withTimeout(2000) { size.await() })
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    fun contextSizeIsSquareOfLongerDisplayEdge() = runBlocking {
        // The screen is 320×480 dp at mdpi, which is 1 px per dp. The longer edge, 480, is used
        // for both sides.
        assertEquals(sizeOf(480, 480), ContextSizeResolver(context).resolveSize())
        // The px extension rejects 0.
        assertThrows(IllegalArgumentException::class.java) { 0.px }
        // Unit makes runBlocking return Unit, which JUnit needs from a test method. Without it the
        // result of assertThrows would be returned.
        Unit
    }

    @Test
    fun roundedCornersOutputSizeFollowsRequestedSize() = runBlocking {
        val input = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        val t = RoundedCornersTransformation(8f)
        // Size.ORIGINAL keeps the input's 100×50, and a 30×30 request yields 30×30.
        assertEquals(100 to 50, t.transform(input, Size.ORIGINAL).let { it.width to it.height })
        assertEquals(30 to 30, t.transform(input, sizeOf(30, 30)).let { it.width to it.height })
        // Only the height fixed: FILL scales by 200/50, keeping the aspect ratio.
        assertEquals(400 to 200, t.transform(input, Size(Dimension.Undefined.UNDEFINED, 200.px)).let { it.width to it.height })
        // A circle crop of a 100×50 input with no size request is a 50×50 square, the shorter
        // side.
        assertEquals(50 to 50, CircleCropTransformation().transform(input, Size.ORIGINAL).let { it.width to it.height })
    }

    @Test
    fun transformationKeysFollowTheirParameters() {
        // One radius gives the same key as four equal corner radii. Changing any one corner
        // changes the key.
        assertEquals(RoundedCornersTransformation(4f).cacheKey, RoundedCornersTransformation(4f, 4f, 4f, 4f).cacheKey)
        assertNotEquals(RoundedCornersTransformation(4f).cacheKey, RoundedCornersTransformation(4f, 4f, 4f, 0f).cacheKey)
        // assertSame shows that every circle crop returns one shared key instance.
        assertSame(CircleCropTransformation().cacheKey, CircleCropTransformation().cacheKey)
        assertTrue(runCatching { RoundedCornersTransformation(-1f) }.isFailure)
    }
}
