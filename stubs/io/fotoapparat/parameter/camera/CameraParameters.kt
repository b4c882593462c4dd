// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): the parameters the open camera runs with.
package io.fotoapparat.parameter.camera

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

data class CameraParameters(
    val flashMode: Flash,
    val focusMode: FocusMode,
    val previewFpsRange: FpsRange,
    val sensorSensitivity: Int?,
    val pictureResolution: Resolution,
    val previewResolution: Resolution,
)
