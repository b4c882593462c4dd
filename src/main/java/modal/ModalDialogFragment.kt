package modal

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravel.ashleymadison.mae.MaePresenter
import com.norravel.ashleymadison.xgen.R
import hosts.ModalDialog

/**
 * The older main screen's key-exchange notice, shown after a private photo is added while automatic
 * key exchange is off; closing it refreshes the current page.
 */
class ModalDialogFragment : DialogFragment(), ModalDialog {

    private var presenter: MaePresenter? = null

    override fun setPresenter(presenter: MaePresenter) {
        this.presenter = presenter
    }

    override fun initialize() {
        isCancelable = false
    }

    override fun show(manager: FragmentManager) {
        if (manager.findFragmentByTag(TAG) == null) show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.two_more_things_title)
            .setMessage(R.string.two_more_things_starting_point)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter?.refresh()
            }
            .create()

    private companion object {
        const val TAG = "MaeModalDialogFragment"
    }
}
