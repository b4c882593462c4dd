/*
 * Shows a loader fragment that the user cannot dismiss with back, and lets other code control it
 * through local broadcasts. On FINISH_LOADER_ACTIVITIES the activity closes; on
 * SET_MESSAGE_TO_LOADER it passes the message to the same LoaderFragment instance. The receiver is
 * registered in onCreate and registered again on each resume. It is unregistered in onDestroy.
 */
package com.norravel.ashleymadison.xgen.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import loader.LoaderFragment

class LoadingActivity : BaseActivity() {

    companion object {
        /**
         * The filter is shared by every instance and holds both actions the receiver handles.
         */
        private val loaderIntentFilter = buildIntentFilter()

        private fun buildIntentFilter(): IntentFilter {
            val intentFilter = IntentFilter()
            intentFilter.addAction("FINISH_LOADER_ACTIVITIES")
            intentFilter.addAction("SET_MESSAGE_TO_LOADER")
            return intentFilter
        }
    }

    private lateinit var loaderReceiver: LoaderReceiver
    private var message: String? = null
    /**
     * One fragment is created per activity and served as the initial fragment, so later setMessage
     * calls reach the fragment on screen.
     */
    private val loaderState = LoaderFragment()

    override fun getInitialFragment(): Fragment = loaderState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the base class's app-lock behaviour for this screen.
        appLockEnabled = false
        if (intent.hasExtra("")) {
            val bundle = intent.extras
            message = bundle?.getString("")
            loaderState.setMessage(message)
        }

        loaderReceiver = LoaderReceiver()
        registerLoaderReceiver()

        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLoaderReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Unregistering before registering again keeps the receiver from being added twice, since
        // onCreate has already registered it.
        unregisterLoaderReceiver()
        registerLoaderReceiver()
    }

    private fun registerLoaderReceiver() {
        localBroadcastManager.registerReceiver(loaderReceiver, loaderIntentFilter)
    }

    private fun unregisterLoaderReceiver() {
        localBroadcastManager.unregisterReceiver(loaderReceiver)
    }

    /**
     * Back does nothing, so the finish broadcast is what closes this screen.
     */
    override fun onBackPressed() {}

    inner class LoaderReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "FINISH_LOADER_ACTIVITIES") {
                finish()
            } else if (intent.action == "SET_MESSAGE_TO_LOADER") {
                val bundle = intent.extras
                message = bundle?.getString("")
                loaderState.setMessage(message)
            }
        }
    }
}
