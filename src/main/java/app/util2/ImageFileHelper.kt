/*
 * Handles the app's image files: it creates uniquely named JPEGs in internal storage, decodes
 * bitmaps scaled toward a requested size, empties internal storage and finds the newest shared
 * image. Both decoders follow the same steps: read only the bounds, pick a power-of-two sample
 * size through calculateInSampleSize, then decode the pixels. On any exception they log it and
 * return null.
 */
package app.util2

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileDescriptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

object ImageFileHelper {

    /**
     * Returns the largest power of two that keeps both sides at least as large as requested. For a
     * 4000x3000 image and a 1000x750 target, the halves are 2000x1500, the loop goes 1→2→4 and
     * stops before 8 (375 < 750), so the result is 4 and the bitmap is 1000x750. An image already
     * within the target gets 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height, width) = options.outHeight to options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Largest power of two that keeps both dimensions at or above the requested size
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir: File? = context.filesDir

        // createTempFile puts random characters between prefix and suffix, so calls within the
        // same second still get distinct names; the file stays in filesDir until
        // deleteCachedImages runs.
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    fun decodeBitmapFromFileDescriptor(fileDescriptor: FileDescriptor, reqWidth: Int, reqHeight: Int): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                // Calculate inSampleSize
                inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, this)

                inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                inJustDecodeBounds = false
            }
            // This second pass decodes the pixels at the computed sample size; BitmapFactory
            // returns null for undecodable data, and that null is passed through.
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        } catch (e: Exception) {
            Timber.e(e, "Failed to decode Bitmap from fileDescriptor")
            null
        }
    }

    fun decodeBitmapFromPath(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        return try {
            val options = BitmapFactory.Options().apply {
                // Calculate inSampleSize
                inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, this)

                inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                inJustDecodeBounds = false
            }
            BitmapFactory.decodeFile(filePath, options)
        } catch (e: Exception) {
            Timber.e(e, "Failed to decode Bitmap from filePath = $filePath")
            null
        }
    }

    fun deleteCachedImages(context: Context) {
        // Removes every entry in filesDir, not only files made by createImageFile; File.delete
        // returns false for a non-empty subdirectory, and that result is only logged.
        context.filesDir?.let { filesDir ->
            val files = filesDir.list()
            if (!files.isNullOrEmpty()) {
                files.forEach { filename ->
                    val result = File(filesDir, filename).delete()
                    Timber.d("Delete image file $filename = $result")
                }
            }
        }
    }

    fun getLatestImageUri(context: Context): Uri? {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        var imageFilePath: Uri? = null

        try {
            val sortOrder: String = "${MediaStore.Images.Media.DATE_TAKEN} DESC"
            val collectionUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // Sorting by DATE_TAKEN descending makes the first row the latest image; only the ID
            // is fetched, because that is all the content URI needs.
            val query = context.contentResolver.query(collectionUri, projection, null, null, sortOrder)
            query?.use {
                imageFilePath = if (it.moveToFirst()) {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val id = it.getLong(idColumn)
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                } else null
            }
        } catch (e: SecurityException) {
            Timber.e(e)
        }

        Timber.d("imageFilePath = $imageFilePath")
        return imageFilePath
    }

}
