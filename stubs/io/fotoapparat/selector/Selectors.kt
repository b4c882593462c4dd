// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): the selector functions, each picking one value out of
// what the camera offers (null when it offers none that fits).
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias FpsRangeSelector = Iterable<FpsRange>.() -> FpsRange?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?
typealias SensorSensitivitySelector = Iterable<Int>.() -> Int?
typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
    { selectors.asSequence().mapNotNull { it(this) }.firstOrNull() }

private fun <T> single(value: T): Iterable<T>.() -> T? = { firstOrNull { it == value } }

fun autoFlash(): FlashSelector = single(Flash.Auto)
fun on(): FlashSelector = single(Flash.On)
fun off(): FlashSelector = single(Flash.Off)

fun continuousFocusPicture(): FocusModeSelector = single(FocusMode.ContinuousFocusPicture)
fun autoFocus(): FocusModeSelector = single(FocusMode.Auto)
fun fixed(): FocusModeSelector = single(FocusMode.Fixed)

fun highestFps(): FpsRangeSelector = { maxWithOrNull(compareBy<FpsRange>({ it.max }, { it.min })) }
fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }
fun highestSensorSensitivity(): SensorSensitivitySelector = { maxOrNull() }

fun front(): LensPositionSelector = single(LensPosition.Front)
fun back(): LensPositionSelector = single(LensPosition.Back)
