/*
 * Shows a GDPR screen for an existing user that the back button cannot dismiss. Launcher.start
 * packs an optional user and a boolean flag into the intent. getInitialFragment hands the user to
 * the GdprViewModel and returns a GdprFragment, and onCreate uses the flag to choose the layout or
 * the toolbar setup. Tapping the title and choosing the help menu item both end in showMessage.
 */
package com.norravel.ashleymadison.xgen.ui.gdpr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.gdpr.GdprExistingUser
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import app.binding.ItemImageTwoTextBinding
import app.gdpr.GdprFragment
import app.gdpr.GdprViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracing.ClickTracer

class GdprExistingUserModelActivity : BaseActivity() {

    private val viewModel: GdprViewModel by viewModel()

    companion object Launcher {
        // isMae is stored as a plain boolean extra, and onCreate reads it with getBoolean, which
        // gives false when the extra is absent.
        fun start(context: Context, gdpr: GdprExistingUser?, isMae : Boolean) {
            val intent = Intent()
            intent.setClass(context, GdprExistingUserModelActivity::class.java)
            // The user may be null. getInitialFragment reads it back under this same key, but only when
            // the key is present.
            intent.putExtra("show_marketing", gdpr)
            intent.putExtra("is_mae", isMae)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ItemImageTwoTextBinding

    override fun getInitialFragment(): Fragment? {
        val fragment = GdprFragment()
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            // Checking for the key rather than the value lets a null user that was passed in on
            // purpose still reach setGdprUser, while an intent without the extra leaves the view
            // model unchanged.
            if (extras != null && extras.containsKey("show_marketing")) {
                val gdpr = intent.getSerializableExtra("show_marketing") as GdprExistingUser?
                viewModel.setGdprUser(gdpr)
            }
        }

        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ItemImageTwoTextBinding.inflate(layoutInflater)

        // The try/finally keeps onClickEnter and onClickExit paired even if showMessage throws.
        binding.title.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                showMessage(view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        val extras = intent.extras

        // For example, start(ctx, user, true) takes the first branch and never sets up the
        // toolbar; false or a missing flag gives a toolbar with no up arrow and an empty title.
        if(extras != null && extras.getBoolean("is_mae")){
            configureMaeLayout()
        } else {
            setupToolbar()

            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(false)
                it.title = ""
            }
        }
        // Back navigation is swallowed on this screen
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun configureMaeLayout(){
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the title and
        // subtitle stay where they would be if the image were shown.
        binding.image.visibility = View.INVISIBLE
        binding.root.visibility = View.VISIBLE
        binding.title.visibility = View.VISIBLE
        binding.subtitle.setText("")
    }

    private fun showMessage(view : View?) {
        // The tooltip title is the two strings joined by one space, and the pair goes to the view
        // model rather than being displayed here.
        val title = "${getString(R.string.string_gdpr_title)} ${getString(R.string.key_privacy_policy)}"
        val content = getString(R.string.gdpr_message)
        viewModel.trackTooltips(title, content)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile_settings_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        ClickTracer.onItemEnter(item)
        try {
            // The help item still falls through to super, so the base class sees every selection.
            if (item.itemId == R.id.action_help){
                showMessage(null)
            }
            return super.onOptionsItemSelected(item)
        } finally {
            ClickTracer.onItemExit()
        }
    }
}
