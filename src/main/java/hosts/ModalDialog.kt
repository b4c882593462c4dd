package hosts

import androidx.fragment.app.FragmentManager
import com.norravel.ashleymadison.mae.MaePresenter

/** A modal the older main screen's presenter shows and is told about. */
interface ModalDialog {
    fun setPresenter(presenter: MaePresenter)

    fun initialize()

    fun show(manager: FragmentManager)
}
