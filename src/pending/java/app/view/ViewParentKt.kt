package app.view

import android.view.View
import android.view.ViewParent

// Falls back to a parent stored as a view tag when the view has no direct parent.
public fun View.findViewParent(): ViewParent? {
    // A tag that is not a ViewParent yields null.
    val linear = this.getParent()
    if (linear != null) return linear
    val other = this.getTag(ViewTags.parentTagId)
    return other as? ViewParent
}
