/*
 * Pairs a message type with an optional string resource id for a snackbar.
 */
package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.ui.editprofile.MySlideshowActivity

data class SnackBarMsg(val type: MySlideshowActivity.MessageType2,
                       val msgResId: Int?
)
