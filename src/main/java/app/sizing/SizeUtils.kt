/*
 * sizeOf builds a Size from two ints; isOriginal checks equality against Size.ORIGINAL.
 */
package app.sizing

fun sizeOf(width: Int, height: Int) = Size(width.px, height.px)

fun Size.isOriginal() = this == Size.ORIGINAL
