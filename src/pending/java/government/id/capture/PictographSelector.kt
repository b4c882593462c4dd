/*
 * Picks the instructional image for a document type and side from a capture page's assets, or null
 * for sides it has no image for.
 */
package government.id.capture

import com.jalrador.sdk2.inquiry.network.dto.NextStep.GovernmentId.AssetConfig.CapturePage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import governmentid.IdDocument.IdSide
import governmentid.IdDocument.IdSide.Back
import governmentid.IdDocument.IdSide.BarcodePdf417
import governmentid.IdDocument.IdSide.Front
import governmentid.IdDocument.IdSide.PassportSignature
import idtype.IdType
import idtype.IdType.Passport

internal fun CapturePage.pictographFor(
  idClass: IdType,
  side: IdSide,
): RemoteImage? {
  return when {
    // A passport front prefers the passport image; if that is null it falls back to the generic
    // front image, so Passport plus Front yields idFrontPictograph.
    idClass == Passport && side == Front -> passportFrontPictograph
      ?: idFrontPictograph
    side == Front -> idFrontPictograph
    side == Back -> idBackPictograph
    side == PassportSignature -> passportSignaturePictograph
    side == BarcodePdf417 -> barcodePdf417Pictograph
    else -> null
  }
}
