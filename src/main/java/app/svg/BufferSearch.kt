package app.svg

import okio.BufferedSource
import okio.ByteString

// Looks for the first byte, then checks the whole sequence at each candidate position.
fun BufferedSource.indexOf(bytes: ByteString, fromIndex: Long, toIndex: Long): Long {
    require(bytes.size > 0) { "bytes is empty" }
    val first = bytes[0]
    var index = fromIndex
    // A match must start before this index; with toIndex 10 and size 3, starts 0 to 6 are tried.
    val lastSearchIndex = toIndex - bytes.size
    while (index < lastSearchIndex) {
        val firstIndex = indexOf(first, index, lastSearchIndex)
        if (firstIndex == -1L || rangeEquals(firstIndex, bytes)) return firstIndex
        // Restarts one byte after a failed candidate so overlapping matches are still found.
        index = firstIndex + 1
    }
    return -1L
}
