/*
 * A single-method callback through which the gift list asks its host to purchase the gift at a
 * given index.
 */
package app.gifts

fun interface GiftsSheetListener {
    fun onPurchaseRequested(index:Int)
}
