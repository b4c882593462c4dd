/*
 * Helpers for document upload: one wraps picked URI strings as local files tagged with the upload
 * source, and the other turns a server upload error into text for the user.
 */
package document

import android.content.Context
import com.jalrador.sdk2.inquiry.network.core.GenericFileUploadErrorResponse
import resources.DocumentStrings

/**
 * Keeps the order and size of the list, so an empty list gives an empty list.
 */
internal fun List<String>.toUploadFiles(): List<DocumentFile> =
  map { uri ->
    DocumentFile.Local(uri, DocumentSource.UPLOAD)
  }

/**
 * The when covers each listed error kind with no else branch, so a new subtype needs its own case.
 * Errors with details fill format arguments. For a disabled file type, the enabled types are
 * joined with a comma and space, so [pdf, png] gives "pdf, png". The page limit and the minimum
 * dimension each pass one number. MalformedFileError and MalformedImageError share one message.
 */
internal fun GenericFileUploadErrorResponse.DocumentErrorResponse.toErrorMessage(
  context: Context
): String =
  when (this) {
    is GenericFileUploadErrorResponse.DocumentErrorResponse.DisabledFileTypeError ->
      context.getString(
        DocumentStrings.disabledFileTypeMessage,
        details.uploadedFileType,
        details.enabledFileTypes.joinToString(", ")
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.FileLimitExceededError ->
      context.getString(
        DocumentStrings.fileLimitExceededMessage
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.PageLimitExceededError ->
      context.getString(
        DocumentStrings.pageLimitExceededMessage,
        details.pageLimit
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedFileError ->
      context.getString(
        DocumentStrings.malformedFileMessage
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedImageError ->
      context.getString(
        DocumentStrings.malformedFileMessage
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.MalformedPdfError ->
      context.getString(
        DocumentStrings.malformedPdfMessage
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.GovernmentIdDimensionSizeError ->
      context.getString(
        DocumentStrings.dimensionSizeMessage,
        details.minDimensionSize
      )

    is GenericFileUploadErrorResponse.DocumentErrorResponse.UnknownError ->
      context.getString(
        DocumentStrings.unknownErrorMessage
      )
  }
