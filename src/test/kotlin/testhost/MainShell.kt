package testhost

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.MainScreenBinding
import app.support.HelpMenuFragment
import app.ui.menu2.MenuFragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import org.robolectric.Robolectric

/** The signed-in member's main screen and its side menu, as the menu and settings job tests reach them. */
object MainShell {
    fun open(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("bypass_app_lock", true)).setup().get()

    fun screen(activity: MainActivity): MainScreenBinding =
        MainScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** The fragment of type [T] once it is shown in [activity]'s container [id]. */
    inline fun <reified T : Fragment> shown(activity: FragmentActivity, id: Int = R.id.fragment_container): T {
        Ui.idleUntil { activity.supportFragmentManager.findFragmentById(id) is T }
        return activity.supportFragmentManager.findFragmentById(id) as? T
            ?: throw AssertionError("no ${T::class.simpleName}; shown: ${activity.supportFragmentManager.findFragmentById(id)}")
    }

    /** Opens the side menu's settings list. */
    fun settings(activity: MainActivity): MenuFragment {
        screen(activity).menuButton.performClick()
        screen(activity).timeText.performClick()
        return shown(activity)
    }

    /** Opens the side menu's help list. */
    fun help(activity: MainActivity): HelpMenuFragment {
        screen(activity).menuButton.performClick()
        screen(activity).footerText.performClick()
        return shown(activity)
    }

    /** Opens settings and taps the entry titled [entry]; returns the page it shows. */
    inline fun <reified T : Fragment> settingsPage(activity: MainActivity, entry: Int): T {
        Ui.tap(settings(activity).requireView(), activity.getString(entry))
        return shown(activity)
    }
}
