/*
 * Shows a promo fragment and, when the view model emits purchase feedback, opens a post-purchase
 * dialog over it. Dismissing that dialog sets RESULT_OK with the subscription_purchased extra and
 * closes the activity. A dialog click on button 100 only finishes the activity and leaves the
 * result unset.
 */
package com.norravel.ashleymadison.xgen.ui.mic

import app.alertdialog.ClickListener
import app.alertdialog.PostPurchaseDialogFragment
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.norravel.ashleymadison.xgen.data.model.billing.PostPurchaseResponse
import app.ui.common.observeNonNull
import app.dordenor.DordeNorViewModel
import app.dordenor.PromoFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.norravel.ashleymadison.xgen.R

class MicSubscriptionHostActivity :
    AppCompatActivity(),
    PostPurchaseDialogFragment.DismissListener,
    ClickListener {

    private val viewModel: DordeNorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mic_subscription_host)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.card,
                    PromoFragment.newInstance()
                )
                .commit()
        }
        observeNonNull(
            viewModel.transactionFeedback,
            ::onPurchaseSuccess
        )
    }

    override fun onDismiss() {
        val returnIntent = Intent().apply { putExtra("subscription_purchased", true) }
        // -1 is Activity.RESULT_OK, so the caller sees a successful result.
        setResult(-1, returnIntent)
        finish()
    }

    /**
     * Explicitly uses the ClickListener default implementation for onSelected.
     */
    override fun onSelected(seletedOption: Int) = super<ClickListener>.onSelected(seletedOption)

    override fun onClick(
        dialogType: Int,
        buttonId: Int,
        data: Parcelable?
    ) {
        if (buttonId == 100) {
            finish()
        }
    }

    private fun onPurchaseSuccess(feedback: PostPurchaseResponse.TransactionFeedback?) {
        // Null feedback shows no dialog.
        if (feedback == null) {
            return
        }
        PostPurchaseDialogFragment.newInstance(feedback)
            .show(
                supportFragmentManager,
                "PurchaseSuccessDialogFragment"
            )
    }

    companion object
}
