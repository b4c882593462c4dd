// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): which way a camera faces.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition() { override fun toString() = "LensPosition.Front" }
    object Back : LensPosition() { override fun toString() = "LensPosition.Back" }
}
