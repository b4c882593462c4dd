// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat), which no registry here serves: the camera parameter
// types that its selectors choose from.
package io.fotoapparat.parameter

/**
 * Fotoapparat also has AutoRedEye.
 */
sealed class Flash {
    object Off : Flash() { override fun toString() = "Flash.Off" }
    object On : Flash() { override fun toString() = "Flash.On" }
    object Auto : Flash() { override fun toString() = "Flash.Auto" }
    object Torch : Flash() { override fun toString() = "Flash.Torch" }
}

/**
 * Fotoapparat also has Infinity, Macro, ContinuousFocusVideo and EDOF.
 */
sealed class FocusMode {
    object Fixed : FocusMode() { override fun toString() = "FocusMode.Fixed" }
    object Auto : FocusMode() { override fun toString() = "FocusMode.Auto" }
    object ContinuousFocusPicture : FocusMode() { override fun toString() = "FocusMode.ContinuousFocusPicture" }
}

data class FpsRange(val min: Int, val max: Int)

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
}

sealed class ScaleType {
    object CenterCrop : ScaleType()
    object CenterInside : ScaleType()
}
