package app.ui

import androidx.annotation.ColorInt
import scope.Scope

/**
 * Does nothing when the stored value is not a SystemBarStyler.
 */
fun Scope.setSystemBarBackground(@ColorInt backgroundColor: Int) {
    (values().get(SystemBarStylerKey) as? SystemBarStyler)?.applyBackgroundColor(backgroundColor)
}
