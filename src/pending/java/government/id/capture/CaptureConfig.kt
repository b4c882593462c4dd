/*
 * Models capture setup as a parcelable sealed choice: either a known ID document to capture, or
 * options for automatic classification.
 */
package government.id.capture

import android.os.Parcelable
import classify.ClassifyOptions
import kotlinx.parcelize.Parcelize

internal sealed interface CaptureConfig : Parcelable {
  @Parcelize
  data class IdCaptureConfig(
    val id: IdDocument,
  ) : CaptureConfig

  @Parcelize
  data class AutoClassifyConfig(
    val config: ClassifyOptions,
  ) : CaptureConfig
}
