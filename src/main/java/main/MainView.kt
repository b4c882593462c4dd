package main

import android.content.Context
import android.content.Intent
import app.binding.MainScreenBinding
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import dialogcontrol.DialogController
import hosts.ActivityLauncher
import hosts.DialogHost
import hosts.LockHost
import hosts.NavigationHost
import menu.MenuController

/** The older main screen as MaePresenter drives it. */
interface MainView : ActivityLauncher, DialogHost, LockHost, NavigationHost, DialogController.Listener, MenuController.Listener {
    fun getBaseActivity(): BaseActivity

    fun getContext(): Context

    /** Inflates the main layout, makes it the content view and hands back its binding. */
    fun inflateBinding(): MainScreenBinding

    fun finishAll()

    fun sendLoaderFinished()

    fun broadcastIntent(intent: Intent)
}
