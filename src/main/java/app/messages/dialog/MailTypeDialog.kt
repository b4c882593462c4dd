/*
 * Builds the picker's layout in code rather than from a resource. onCreate fills a vertical
 * LinearLayout with one padded TextView per entry of folders(), and each row's click forwards that
 * row's MailType before dismissing.
 */
package app.messages.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.norravel.ashleymadison.xgen.data.model.mail.MailModel.MailType

/**
 * The mailbox's folder picker: one row per folder (inbox, private photos, sent, saved, and winks for
 * male members); a tap reports the folder and closes the dialog.
 */
class MailTypeDialog(
    context: Context,
    themeResId: Int,
    private val isMale: Boolean,
    private val listener: OnMailTypeSelectedListener,
) : Dialog(context, themeResId) {

    /**
     * As a fun interface, it lets Kotlin callers pass a lambda.
     */
    fun interface OnMailTypeSelectedListener {
        fun onMailTypeSelected(mailType: MailType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 16dp to pixels. For example, at density 2.0 this gives 32 px, and toInt
        // truncates any fraction.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        folders().forEach { type ->
            list.addView(TextView(context).apply {
                setText(type.stringId)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    listener.onMailTypeSelected(type)
                    dismiss()
                }
            })
        }
        setContentView(list)
    }

    /**
     * listOfNotNull drops the null from takeIf, so non-male members get four rows.
     */
    private fun folders(): List<MailType> =
        listOfNotNull(MailType.INBOX, MailType.PRIVATE_PHOTOS, MailType.SENT, MailType.SAVED, MailType.WINKS.takeIf { isMale })
}
