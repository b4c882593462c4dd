// Stand-in for Fotoapparat (io.fotoapparat:fotoapparat): an error of the camera, reported to the error callback.
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
