package tracing

import android.app.Application
import android.view.MenuItem
import android.view.View
import com.dynatrace.android.callback.Callback

/**
 * The click tracing that the monitoring build step wraps around click, item and menu handlers: each
 * enter opens a user action in the Dynatrace agent's Callback and the matching exit closes it.
 * Callers reach the same two calls under several names (onClickEnter/onClickExit, begin/end, start/stop, ...).
 */
object ClickTracer {
    @JvmStatic fun attach(application: Application) = Callback.onCreate(application)

    @JvmStatic fun enter(view: View?) = Callback.onClick_ENTER(view)
    @JvmStatic fun enter(item: MenuItem?) = Callback.onOptionsItemSelected_ENTER(item)
    @JvmStatic fun exit() = Callback.onClick_EXIT()

    @JvmStatic fun onClickEnter(view: View?) = enter(view)
    @JvmStatic fun onClickStart(view: View?) = enter(view)
    @JvmStatic fun begin(view: View?) = enter(view)
    @JvmStatic fun begin(item: MenuItem?) = enter(item)
    @JvmStatic fun beginClick(view: View?) = enter(view)
    @JvmStatic fun enterClick(view: View?) = enter(view)
    @JvmStatic fun start(view: View?) = enter(view)
    @JvmStatic @JvmOverloads fun startTrace(view: View? = null) = enter(view)
    @JvmStatic fun onItemEnter(item: MenuItem?) = enter(item)
    @JvmStatic fun onMenuItemSelectedEnter(item: MenuItem?) = enter(item)
    @JvmStatic fun enterItemClick(view: View?, position: Int) = enter(view)
    @JvmStatic fun beginItemClick(view: View?, position: Int) = enter(view)

    @JvmStatic fun onClickExit() = exit()
    @JvmStatic fun onClickEnd() = exit()
    @JvmStatic fun end() = exit()
    @JvmStatic fun endClick() = exit()
    @JvmStatic fun exitClick() = exit()
    @JvmStatic fun stop() = exit()
    @JvmStatic fun endTrace() = exit()
    @JvmStatic fun endClickTrace() = exit()
    @JvmStatic fun onItemExit() = exit()
    @JvmStatic fun onMenuItemSelectedExit() = exit()
    @JvmStatic fun exitItemClick() = exit()
    @JvmStatic fun endItemClick() = exit()
}
