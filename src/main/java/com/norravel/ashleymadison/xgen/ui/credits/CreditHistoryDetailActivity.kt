/*
 * Shows one credit-history entry passed in through the intent, and styles the toolbar in one of
 * two ways depending on the launch_from_mae extra. onCreate reads the extras, then bindHistory
 * fills the fields and updateToolbarStyle picks colours and the menu icon. The options menu is
 * built after that, from the menuIcon that updateToolbarStyle chose. Its single edit item sends
 * the user to MainActivity's profile page through a deep-link intent.
 */
package com.norravel.ashleymadison.xgen.ui.credits

import app.ui.common.formatLongDate
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.billing.CreditHistoryModel
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.main.MainActivity
import databinding.CreditHistoryDetailBinding
import java.util.Date

class CreditHistoryDetailActivity : BaseActivity() {

    /**
     * Drawable resource for the edit menu item, set by updateToolbarStyle; it stays 0 when no
     * history extra was supplied.
     */
    private var menuIcon = 0
    private lateinit var binding: CreditHistoryDetailBinding
    private var launchFromMae: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreditHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle: Bundle? = this.intent.extras
        var creditHistory: CreditHistoryModel.History? = null
        if (bundle != null) {
            // The cast is to a nullable type, so a missing key gives null. In that case nothing is
            // bound and the toolbar is never installed as the action bar.
            creditHistory = bundle.getSerializable("creditHistory") as CreditHistoryModel.History?
            launchFromMae = bundle.getBoolean("launch_from_mae", false)
        }
        if (creditHistory != null) {
            bindHistory(creditHistory)
            // This must run before the menu is created, because onCreateOptionsMenu reads the
            // menuIcon it sets.
            updateToolbarStyle()

            // Setup toolbar
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = creditHistory.type
                if (launchFromMae) {
                    // The span is built from the title just assigned, so it covers the history
                    // type. It is coloured black to stay readable on the white toolbar.
                    val spanString = SpannableString(title)
                    spanString.setSpan(ForegroundColorSpan(Color.BLACK), 0, spanString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    title = spanString
                }
            }
        }
    }

    private fun updateToolbarStyle() {
        if (launchFromMae) {
            binding.toolbar.setBackgroundColor(Color.WHITE)
            binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_black_24dp)
            menuIcon = R.drawable.ic_create_24px_black
        } else {
            setStatusBarColor2(R.color.ic_launcher_background)
            binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_white_24dp)
            menuIcon = R.drawable.ic_create_white_24dp
        }
    }

    private fun bindHistory(history: CreditHistoryModel.History) {
        // An entry with no target profile hides the whole nickname container rather than showing
        // it empty.
        if (history.profileTo != null) {
            binding.nickname.text = history.profileTo.nickname
        } else {
            binding.profileToContainer.visibility = View.GONE
        }
        // The timestamp is in seconds, while Date expects milliseconds; for example, 1,500 becomes
        // 1,500,000 ms.
        val time = Date(history.timestamp * 1000L)
        binding.date.text = time.formatLongDate()
        binding.type.text = history.type
        binding.credits.text = history.credits
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps the edit item from being added twice when the menu is rebuilt.
        menu.clear()
        // Item id 0 is the id that onOptionsItemSelected matches for the edit action.
        menu.add(0, 0, 0, getString(R.string.edit_profile)).setIcon(menuIcon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var res = true
        when (item.itemId) {
            // Up navigation just closes this screen and returns to whatever started it.
            android.R.id.home -> {
                finish()
            }
            // Edit profile menu item: the profile is edited on the main screen's profile page,
            // which its deep link opens.
            0 -> {
                startActivity(Intent(this, MainActivity::class.java).setAction("com.ashleymadison.mobile.action.DEEP_LINK")
                    .putExtra("deep_link_destination", "PROFILE"))
            }
            else -> res = super.onOptionsItemSelected(item)
        }
        return res
    }
}
