/*
 * Turns a camera configuration into concrete CameraSettings by letting each selector choose from
 * the values the device reports. Picture resolution is resolved first, because the preview
 * selector is rebuilt from it before preview resolution is chosen. Each required parameter goes
 * through the same check: the selector runs on the supported values, a pick outside them throws
 * UnsupportedValueException, and a null pick throws MissingValueException. ISO alone is optional
 * and comes back null when no selector is configured.
 */
package app.camera2

import configuration.CameraConfiguration
import device.CameraCapabilities
import exceptions.MissingValueException
import exceptions.UnsupportedValueException
import parameters.FlashMode
import parameters.FocusMode
import parameters.ImageFormat
import parameters.Resolution
import parameters.WhiteBalance
import selectors.fallbackTo
import selectors.filter
import selectors.withAspectRatio
import settings.CameraSettings

/**
 * Resolves [cameraConfiguration] against [capabilities] into a single [CameraSettings] object.
 *
 * Each required selector of [cameraConfiguration] picks a value from the values supported
 * in [capabilities]. If a selector picks nothing, a [MissingValueException] is thrown; if it
 * picks a value that is not supported, an [UnsupportedValueException] is thrown.
 *
 * @param capabilities The camera's supported hardware capabilities.
 * @param cameraConfiguration The camera configuration.
 * @return A [CameraSettings] object.
 */
fun resolveCameraSettings(
    capabilities: CameraCapabilities,
    cameraConfiguration: CameraConfiguration
): CameraSettings {
    val pictureResolutionSelector = cameraConfiguration.pictureResolutionSelector

    val pictureResolution = capabilities.pictureResolutions
        .let(pictureResolutionSelector::invoke)
        ?.also {
            // A selector may return a value that is not in its input, so the pick is checked
            // against the supported list again.
            if (it !in capabilities.pictureResolutions) {
                throw UnsupportedValueException(it, Resolution::class.java, capabilities.pictureResolutions)
            }
        }
        ?: throw MissingValueException(Resolution::class.java, capabilities.pictureResolutions)

    // This depends on pictureResolution, so it must follow it; e.g. a 4000x3000 picture
    // (12,000,000 pixels) rules out a 4800x3600 preview through the pixel-count filter.
    val previewResolutionSelector =
        pictureResolution.resolveRemotePreviewResolutionSelector(cameraConfiguration.previewResolutionSelector)

    val imageFormatSelector =
        cameraConfiguration.imageFormatSelector

    val imageFormat = capabilities.imageFormats
        .let(imageFormatSelector::invoke)
        ?.also {
            if (it !in capabilities.imageFormats) {
                throw UnsupportedValueException(it, ImageFormat::class.java, capabilities.imageFormats)
            }
        }
        ?: throw MissingValueException(ImageFormat::class.java, capabilities.imageFormats)

    val focusModeSelector =
        cameraConfiguration.focusModeSelector

    val focusMode = capabilities.focusModes
        .let(focusModeSelector::invoke)
        ?.also {
            if (it !in capabilities.focusModes) {
                throw UnsupportedValueException(it, FocusMode::class.java, capabilities.focusModes)
            }
        }
        ?: throw MissingValueException(FocusMode::class.java, capabilities.focusModes)

    // The selector receives the capability range itself rather than a set of discrete values.
    val jpegQuality = resolveIntParameter(
        supportedParameters = capabilities.jpegQualityRange,
        selector = cameraConfiguration.jpegQualitySelector
    )

    // Same range check as JPEG quality; with a range of -3..3, a pick of 0 passes and a pick of 5
    // throws.
    val exposureCompensation = resolveIntParameter(
        supportedParameters = capabilities.exposureCompensationRange,
        selector = cameraConfiguration.exposureCompensationSelector
    )

    val flashModeSelector =
        cameraConfiguration.flashModeSelector

    val flashMode = capabilities.flashModes
        .let(flashModeSelector::invoke)
        ?.also {
            if (it !in capabilities.flashModes) {
                throw UnsupportedValueException(it, FlashMode::class.java, capabilities.flashModes)
            }
        }
        ?: throw MissingValueException(FlashMode::class.java, capabilities.flashModes)

    val whiteBalanceSelector =
        cameraConfiguration.whiteBalanceSelector

    val whiteBalance = capabilities.whiteBalances
        .let(whiteBalanceSelector::invoke)
        ?.also {
            if (it !in capabilities.whiteBalances) {
                throw UnsupportedValueException(it, WhiteBalance::class.java, capabilities.whiteBalances)
            }
        }
        ?: throw MissingValueException(WhiteBalance::class.java, capabilities.whiteBalances)

    // Uses the selector derived from the picture resolution, not the configured one directly, so
    // the picture's constraints apply here.
    val previewResolution = capabilities.previewResolutions
        .let(previewResolutionSelector::invoke)
        ?.also {
            if (it !in capabilities.previewResolutions) {
                throw UnsupportedValueException(it, Resolution::class.java, capabilities.previewResolutions)
            }
        }
        ?: throw MissingValueException(Resolution::class.java, capabilities.previewResolutions)

    val isoSelector = cameraConfiguration.isoSelector

    // Unlike the other parameters, a null selector or a null pick leaves iso null instead of
    // throwing.
    val iso = selectOptionalValue(capabilities.isoValues, isoSelector)

    // This is reached only after every required parameter has passed its check, so a failure never
    // yields partially resolved settings.
    return CameraSettings(
        imageFormat = imageFormat,
        focusMode = focusMode,
        jpegQuality = jpegQuality,
        exposureCompensation = exposureCompensation,
        flashMode = flashMode,
        whiteBalance = whiteBalance,
        iso = iso,
        pictureResolution = pictureResolution,
        previewResolution = previewResolution
    )
}

/**
 * Both int parameters share this helper; e.g. for 0..100, 85 passes, 101 throws
 * UnsupportedValueException and null throws MissingValueException. javaObjectType reports
 * java.lang.Integer rather than the primitive int class.
 */
private fun resolveIntParameter(
    supportedParameters: ClosedRange<Int>,
    selector: (ClosedRange<Int>) -> Int?
) = selector.invoke(supportedParameters)
    ?.also {
        if (it !in supportedParameters) {
            throw UnsupportedValueException(it, Int::class.javaObjectType, supportedParameters)
        }
    }
    ?: throw MissingValueException("Jpeg quality", supportedParameters)

/**
 * Returns null when selector is null; otherwise it returns the selector's pick unchanged.
 */
private fun <T> selectOptionalValue(
    supportedValues: Set<T>,
    selector: ((Collection<T>) -> T?)?,
): T? = selector?.invoke(supportedValues)

// Preview resolutions must match the picture's aspect ratio and must not exceed its pixel count.
private fun Resolution.resolveRemotePreviewResolutionSelector(
    remotePreviewResolutionSelector: (Iterable<Resolution>) -> Resolution?
) = withAspectRatio(this.aspectRatio(), remotePreviewResolutionSelector)
    .filter { previewResolution ->
        previewResolution.pixelCount() <= this.pixelCount()
    }
    .fallbackTo(remotePreviewResolutionSelector)
