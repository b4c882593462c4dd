/*
 * Converts SDK data-collection steps into InquiryStep values for the inquiry model. toStep
 * dispatches on the concrete step type, and toSteps applies it to a list, dropping unknown types.
 * Each converter keeps only what it can use: it discards component params that cannot be written
 * to a Parcel, optional files with no path, and document or selfie files missing on disk.
 */
package app.inquiry.bridge

import android.os.Parcel
import com.jalrador.sdk2.inquiry.ui.network.ComponentParamMappers
import component.ComponentDataStep
import datacollection.DataCollectionStep
import document.DocumentGroupStep
import filecollection.FileCollectionStep
import files.FileItem
import governmentid.DateEntry
import governmentid.DocumentCapture
import model.DateRange
import model.DocumentStep
import model.FileEntry
import model.InquiryStep
import model.SelfieCapture
import model.Steps
import selfie.SelfieInput
import selfiegroup.SelfieGroupStep
import java.io.File

// ─── Mapping SDK ──────────────────────────────────────────────────────────────

// ComponentStep — seuls les params dont la valeur peut s'écrire dans un Parcel sont gardés
fun ComponentDataStep.toComponentStep(): InquiryStep {
    // A scratch Parcel serves as a probe: writeValue throws a RuntimeException for a value it
    // cannot marshal, and that param is then dropped; the written bytes are never read back.
    val p = Parcel.obtain()
    val params = params.mapNotNull { (key, v) ->
        try {
            val value = ComponentParamMappers.run { v.toValue() }
            p.writeValue(value)
            key to value
        } catch (e: RuntimeException) {
            null
        }
    }.toMap()
    // Returns the probe parcel to the pool once every param has been tried.
    p.recycle()
    return InquiryStep.ComponentStep(id = id, inputs = params)
}

// FileStep — List<FileItem>: Path, OptionalPath
private fun FileCollectionStep.toFileStep(): InquiryStep {
    // Path entries are always kept, and an OptionalPath with a null path is skipped; no existence
    // check is made here, unlike for document and selfie files.
    val entries = files.mapNotNull {
        when (it) {
            is FileItem.Path ->
                FileEntry(File(it.path))

            is FileItem.OptionalPath ->
                it.path?.let { FileEntry(File(it)) }
        }
    }
    return InquiryStep.FileStep(id, entries)
}

// DocumentSelfieStep — DocumentCapture, DocumentCapture.Side (FRONT, BACK, FRONT_AND_BACK),
//                       DocumentCapture.Method (AUTO, MANUAL, UPLOAD); seuls les fichiers existants sont gardés
private fun DocumentGroupStep.toDocumentSelfieStep(): InquiryStep {
    val docSteps  = documents.map { it.toDocumentStep() }
    // Only expiry items contribute dates, and the first with both start and end wins; for example,
    // entries [null, (start only), (s, e)] give DateRange(s, e).
    val dateRange = documents.filterIsInstance<DocumentCapture.ExpiryItem>().map { it.entry }.toFirstPair()
    return InquiryStep.DocumentSelfieStep(id, docSteps, dateRange)
}

private fun DocumentCapture.toDocumentStep() = DocumentStep(
    title  = title,
    side   = when (side) {
        DocumentCapture.Side.FRONT           -> DocumentStep.Side.Front
        DocumentCapture.Side.BACK            -> DocumentStep.Side.Back
        DocumentCapture.Side.FRONT_AND_BACK  -> DocumentStep.Side.FrontAndBack
    },
    method = when (method) {
        DocumentCapture.Method.AUTO   -> DocumentStep.Method.Auto
        DocumentCapture.Method.MANUAL -> DocumentStep.Method.Manual
        DocumentCapture.Method.UPLOAD -> DocumentStep.Method.Upload
    },
    files  = files.mapNotNull {
        val file = File(it.path)
        // A listed file that is absent from disk is left out rather than failing the whole step.
        if (file.exists()) DocumentStep.FileEntry(file, it.mimeType) else null
    },
)

// SelfieStep — SelfieInput, SelfieInput.Method (AUTO, MANUAL); capture ignorée si le fichier n'existe pas
private fun SelfieGroupStep.toSelfieStep(): InquiryStep = InquiryStep.SelfieStep(
    id     = id,
    center = selfie?.toCaptureStep(),
    closer = selfie?.toCaptureStep(),
    left   = selfie?.toCaptureStep(),
)

/**
 * Returns null when the selfie file does not exist, which leaves that capture slot empty in the
 * SelfieStep.
 */
private fun SelfieInput.toCaptureStep(): SelfieCapture? =
    if (File(path).exists()) {
        SelfieCapture(
            method = when (method) {
                SelfieInput.Method.AUTO   -> SelfieCapture.Method.Auto
                SelfieInput.Method.MANUAL -> SelfieCapture.Method.Manual
            },
            file = File(path),
        )
    } else null

// Dispatcher générique
fun DataCollectionStep.toStep(): InquiryStep? =
    when (this) {
        is ComponentDataStep    -> toComponentStep()
        is FileCollectionStep   -> toFileStep()
        is DocumentGroupStep    -> toDocumentSelfieStep()
        is SelfieGroupStep      -> toSelfieStep()
        else                    -> null
    }

// null si aucune étape ne peut être convertie
fun List<DataCollectionStep>.toSteps(): Steps? {
    val steps = mapNotNull { it.toStep() }
    // An empty input list, or one whose steps all map to null, yields null rather than an empty
    // Steps.
    if (steps.isEmpty()) return null
    return Steps(steps)
}

// Première entrée ayant un début et une fin, sinon une plage vide
private fun List<DateEntry?>.toFirstPair(): DateRange {
    // Null entries and entries missing either bound make the lambda return null, so the search
    // moves on to the next one.
    return this.firstNotNullOfOrNull { dateEntry ->
        if (dateEntry?.start != null && dateEntry.end != null) {
            DateRange(dateEntry.start, dateEntry.end)
        } else null
    } ?: DateRange(null, null)
}
