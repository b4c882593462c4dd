package hosts

import android.content.Intent
import com.norravel.ashleymadison.xgen.data.model.profile.ProfileState

/** Opens the screens reachable from the older main screen. */
interface ActivityLauncher {
    fun openScreen(target: Class<*>)

    /** Like openScreen, marked as launched from this screen. */
    fun openActivity(target: Class<*>)

    fun openConversation(profile: ProfileState)

    fun launchSettings(intent: Intent)

    /** Opens the member list in ListActivity mode [mode] (1000 favorites, 1001 viewed me). */
    fun launchMemberList(mode: Int)
}
