/*
 * Barcode results: a PDF417 variant holding the raw payload, and an MRZ variant adding nullable
 * parsed fields.
 */
package app.camera

import java.util.Date

sealed class BarcodeInfo {
    data class Pdf417BarcodeInfo(val extractionRawPayload: String) : BarcodeInfo() {
        /**
         * As a getter, this runs Pdf417Data.parse again on every access.
         */
        val parse get() = Pdf417Data.parse(extractionRawPayload)
    }

    data class MrzBarcodeInfo(
        val extractionRawPayload: String,
        val identificationNumber: String?,
        val birthdate: Date?,
        val expirationDate: Date?,
    ) : BarcodeInfo()
}
