/*
 * Maps a file name into the datastore folder of the app-wide files directory.
 */
package datastore

import android.content.Context
import java.io.File

fun Context.datastoreFile(fileName: String): File {
    return File(this.applicationContext.filesDir, "datastore/" + fileName)
}
