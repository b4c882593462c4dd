/*
 * Extension functions on View and ViewGroup for measuring free width, debouncing clicks, showing
 * tooltips, hiding the keyboard, inflating layouts and running animations. Both balloon functions
 * begin from createBalloonBuilder, add a typeface and arrow settings, then show the balloon
 * anchored to the receiver view. Only the debounced click listener keeps state, which is the time
 * of its last handled click. calculateAvailableWidth reads measured widths, so its result only
 * means something after layout.
 */
package app.ui.common

import android.content.Context
import android.os.SystemClock
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import app.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.showAlignStart
import com.skydoves.balloon.showAlignTop
import font.TypefaceLoader

/** Width left inside this view after its padding, [widthToDeduct] and the optional icons with their start margins. */
fun View.calculateAvailableWidth(
    rightImageView: View?, verifiedBadge: ImageView, widthToDeduct: Int, leftImageView: View?
): Int {
    val basePadding = widthToDeduct + paddingStart + paddingEnd

    val totalImageWidth by lazy {
        verifiedBadge.width + (leftImageView?.width ?: 0) + (rightImageView?.width ?: 0)
    }

    // With no icon width, margins are ignored; e.g. width 300, widthToDeduct 20 and padding 16+16
    // give 248.
    if (totalImageWidth == 0) return width - basePadding

    // Layout params that are not MarginLayoutParams count as a zero margin.
    val totalMargins by lazy {
        val rightImgViewMargins =
            (rightImageView?.layoutParams as? MarginLayoutParams)?.marginStart ?: 0
        val leftImgViewMargins = (leftImageView?.layoutParams as? MarginLayoutParams)?.marginStart
            ?: 0
        rightImgViewMargins + leftImgViewMargins
    }

    val verifiedBadgeMargin by lazy {
        (verifiedBadge.layoutParams as? MarginLayoutParams)?.marginStart ?: 0
    }

    // Example: width 300, basePadding 52, icons 24+20+0, icon margins 8, badge margin 4 gives
    // 300-(8+44+4+52)=192; a negative result is not clamped.
    return width - (totalMargins + totalImageWidth + verifiedBadgeMargin + basePadding)
}

fun View.createBalloonBuilder(text: String, lifecycleOwner: LifecycleOwner): Balloon.Builder {
    // Text is parsed from HTML, and LinkMovementMethod makes its links clickable; callers add
    // typeface and arrow settings before build.
    return Balloon.Builder(context).setWidthRatio(0.8f).setHeight(Int.MIN_VALUE)
        .setText(text.htmlToSpanned()).setTextColorResource(R.color.blue_600)
        .setMovementMethod(LinkMovementMethod.getInstance()).setTextSize(15f).setPadding(15)
        .setCornerRadius(5f).setBackgroundColorResource(R.color.white)
        .setBalloonAnimation(BalloonAnimation.FADE).setLifecycleOwner(lifecycleOwner)
}

fun View.setWidth(width: Int) {
    // The view must already have layout params; requestLayout applies the new width on the next
    // layout pass.
    layoutParams.width = width
    requestLayout()
}

fun View.isLayoutRtl(): Boolean {
    val layoutDirection = ViewCompat.getLayoutDirection(this)
    return layoutDirection == View.LAYOUT_DIRECTION_RTL
}

/** Ignores clicks that come within [debounceTimeMs] of the end of the last handled click. */
fun View.setOnDebouncedClickListener(debounceTimeMs: Long = 600L, action: (View) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        // Each listener object keeps its own timestamp, starting at 0, so the first click is
        // handled.
        private var lastClickTimeMs: Long = 0L
        override fun onClick(view: View) {
            val currentTimeMs = SystemClock.elapsedRealtime()
            if (currentTimeMs - lastClickTimeMs < debounceTimeMs) return

            action(view)
            // The time is taken after the action, so the debounce window counts from when the
            // action finished.
            lastClickTimeMs = SystemClock.elapsedRealtime()
        }
    })
}

fun View.showBalloonAlignStart(text: String, lifecycleOwner: LifecycleOwner) {
    // If the font fails to load, no balloon is shown.
    val typeface = TypefaceLoader.getFont(context, R.font.quicksand_bold) ?: return
    val walletIconBalloon =
        createBalloonBuilder(text, lifecycleOwner).setTextTypeface(typeface)
            .setArrowSize(0).build()
    showAlignStart(walletIconBalloon)
}

fun View.showBalloonAlignTop(text: String, lifecycleOwner: LifecycleOwner) {
    val typeface = TypefaceLoader.getFont(context, R.font.quicksand_regular) ?: return
    val walletAddressBalloon =
        createBalloonBuilder(text, lifecycleOwner).setTextTypeface(typeface)
            .setArrowSize(10).setTextGravity(Gravity.START)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR).build()
    // The balloon's text view is looked up by id so its link color can match the text color.
    val balloonText: TextView = walletAddressBalloon.getContentView()
        .findViewById(R.id.balloon_text)
    balloonText.setLinkTextColor(
        balloonText.resources.getColor(
            R.color.blue_600,
            null
        )
    )
    showAlignTop(walletAddressBalloon)
}

fun View.hideKeyboard() {
    // If the service is not an InputMethodManager, the function does nothing.
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            ?: return
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun ViewGroup.inflateView(id: Int): View =
    LayoutInflater.from(context).inflate(id, this, false)

fun View.startAnimationWithListeners(
    animResId: Int,
    onAnimationRepeat: () -> Unit = {},
    onAnimationStart: () -> Unit = {},
    onAnimationEnd: () -> Unit = {}
) {
    val animation = AnimationUtils.loadAnimation(this.context, animResId)
    // The three callbacks default to no-ops, so callers pass only the ones they need.
    animation.setAnimationListener(
        AnimationCallbacks(onAnimationRepeat, onAnimationStart, onAnimationEnd)
    )
    this.startAnimation(animation)
}
