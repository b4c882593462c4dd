// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): the view that shows the camera preview. The stand-in
// camera's preview is a plain frame in the open lens's colour.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    internal fun showPreview(color: Int?) {
        post { setBackgroundColor(color ?: Color.BLACK) }
    }
}
