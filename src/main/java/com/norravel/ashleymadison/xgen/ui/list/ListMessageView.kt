package com.norravel.ashleymadison.xgen.ui.list

/**
 * The list host that shows a list fragment's snackbars.
 */
interface ListMessageView {
    fun showSnackbar(message: String, withSpecialHeight: Int)
    fun showLongSnackbar(message: String, withSpecialHeight: Int)
}
