// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): the camera configuration (a selector per parameter)
// and the partial update applied to a running camera.
package io.fotoapparat.configuration

import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.FpsRangeSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.SensorSensitivitySelector
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

data class CameraConfiguration(
    val flashMode: FlashSelector = off(),
    val focusMode: FocusModeSelector = firstAvailable(continuousFocusPicture(), autoFocus(), fixed()),
    val previewFpsRange: FpsRangeSelector = highestFps(),
    val sensorSensitivity: SensorSensitivitySelector? = null,
    val pictureResolution: ResolutionSelector = highestResolution(),
    val previewResolution: ResolutionSelector = highestResolution(),
)

/**
 * Takes only a flash mode, whereas Fotoapparat's UpdateConfiguration also updates focus mode,
 * frame rate, resolutions and other parameters.
 */
data class UpdateConfiguration(
    val flashMode: FlashSelector? = null,
)
