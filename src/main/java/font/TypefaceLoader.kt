package font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (res/font); null when the font cannot be loaded. In `font`, not `fonts`: a `fonts/` folder on the
 * class path hides the system fonts that Robolectric's native graphics load from its own `fonts/`. */
object TypefaceLoader {
    @JvmStatic
    fun load(context: Context, fontResId: Int): Typeface? = ResourcesCompat.getFont(context, fontResId)

    @JvmStatic
    fun getFont(context: Context, fontResId: Int): Typeface? = load(context, fontResId)

    @JvmStatic
    fun loadFont(context: Context, fontResId: Int): Typeface? = load(context, fontResId)
}
