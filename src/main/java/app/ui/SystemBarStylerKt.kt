/*
 * Reads the raw map, bypassing the key's throwing default, so a missing styler is a no-op.
 */
package app.ui

import androidx.annotation.ColorInt
import com.squareup.workflow1.ui.ViewEnvironment

fun ViewEnvironment.setSystemBarBackground(@ColorInt backgroundColor: Int) {
    (map[SystemBarStylerKey] as? SystemBarStyler)?.applyBackgroundColor(backgroundColor)
}
