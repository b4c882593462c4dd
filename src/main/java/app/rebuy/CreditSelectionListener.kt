/*
 * Declares the callback that reports which credit package was picked from the list.
 */
package app.rebuy

import app.rebuy2.RebuyCreditsPackageItem

fun interface CreditSelectionListener {
    fun onCreditSelected(item: RebuyCreditsPackageItem)
}
