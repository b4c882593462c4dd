package menu

import android.content.Context
import android.content.Intent
import com.norravel.ashleymadison.xgen.ui.main.MainActivity

/**
 * The side menu's item. The app's menu now lives on the main screen (app.mainmenu.MainMenuFragment),
 * so invoking it brings that screen to the front.
 */
class MenuService(private val context: Context) {
    fun invoke() {
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
