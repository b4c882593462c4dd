/*
 * Shared byte suffix that the compressor checks for at each deflated payload's end.
 */
package compression

import okio.ByteString.Companion.decodeHex

internal val tail = "000000ffff".decodeHex()
