/*
 * Shows one of four profile lists in a single activity, chosen by the integer "LIST_MODE" intent
 * extra. onCreate registers a fragment attach listener before super.onCreate so that every list
 * fragment gets this activity as its callback. It then inflates the layout and sets up the
 * collapsing toolbar, and adds the mode's fragment only on first creation. Fragments report errors
 * and snackbar messages back through onError, showSnackbar and showLongSnackbar.
 */
package com.norravel.ashleymadison.xgen.ui.list

import tracing.ClickTracer
import app.favorites.FavoritesFragment
import app.profile.list.KeysSentFragment
import app.binding.AppBarBinding
import app.binding.CoordinatorContentBinding
import app.ui.common.showErrorDialog
import app.ui.common.showInfoSnackbar
import extensions.showLongInfoSnackbar
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import lorvivo.LorviVoFragment
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.list.viewedme.ViewedMeListFragment
import font.TypefaceLoader
import com.norravel.ashleymadison.xgen.R

class ListActivity : BaseActivity(), BlockedProfilesCallback, ListMessageView {
    private lateinit var binding: CoordinatorContentBinding
    private lateinit var collapsingToolbarBinding: AppBarBinding

    companion object {
        /**
         * These are the values expected in "LIST_MODE". Any other value, including the default 0,
         * gives an empty title and adds no fragment.
         */
        const val MODE_FAVORITES = 1000
        const val MODE_VIEWED_ME = 1001
        const val MODE_KEYS_SENT = 1002
        const val MODE_BLOCKED_PROFILES = 1003
    }

    /**
     * The throwable is ignored, even when null, so every error shows the same generic dialog.
     */
    override fun onError(throwable: Throwable?) {
        showErrorDialog(getString(R.string.error_dialog_title), getString(R.string.general_error_try_again), R.string.ok)
    }

    /**
     * The snackbar is attached to the content root, and withSpecialHeight is passed through
     * unchanged.
     */
    override fun showSnackbar(message: String, withSpecialHeight: Int) {
        binding.root.showInfoSnackbar(message, withSpecialHeight)
    }

    override fun showLongSnackbar(message: String, withSpecialHeight: Int) {
        binding.root.showLongInfoSnackbar(message, withSpecialHeight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each list fragment reports back to this activity once it attaches
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is FavoritesFragment -> {
                    fragment.setCallback(this)
                }
                is ViewedMeListFragment -> {
                    fragment.setCallback(this)
                }
                is KeysSentFragment -> {
                    fragment.setCallback(this)
                }
                is LorviVoFragment -> {
                    fragment.setCallback(this)
                }
            }
        }

        // The listener must be registered before this call, because fragments restored from saved
        // state are re-attached during super.onCreate. Registered later, they would never receive
        // their callback after a recreation.
        super.onCreate(savedInstanceState)

        this.binding = CoordinatorContentBinding.inflate(layoutInflater)
        // AppBarBinding binds views found inside the root that was just inflated, so both bindings
        // share one view hierarchy.
        this.collapsingToolbarBinding = AppBarBinding.bind(binding.root)

        setContentView(binding.root)
        setSupportActionBar(collapsingToolbarBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // A missing extra yields 0, which matches no mode.
        val mode = intent.getIntExtra("LIST_MODE", 0)

        collapsingToolbarBinding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back)

        collapsingToolbarBinding.collapsingToolbar.apply {
            title = titleForMode(mode)
            setCollapsedTitleTypeface(TypefaceLoader.load(this@ListActivity, R.font.filter_option_font))
            setExpandedTitleTypeface(TypefaceLoader.load(this@ListActivity, R.font.quicksand_bold))
        }

        // On recreation the fragment manager has already restored the fragment, so adding it again
        // would stack a second copy in content_frame.
        if (savedInstanceState == null) when (mode) {
            MODE_FAVORITES -> supportFragmentManager.commit {
                add(R.id.content_frame, FavoritesFragment())
            }
            MODE_VIEWED_ME -> supportFragmentManager.commit {
                add(R.id.content_frame, ViewedMeListFragment())
            }
            MODE_KEYS_SENT -> supportFragmentManager.commit {
                add(R.id.content_frame, KeysSentFragment())
            }
            MODE_BLOCKED_PROFILES -> supportFragmentManager.commit {
                add(R.id.content_frame, LorviVoFragment())
            }
        }
    }

    /**
     * For example, 1002 (MODE_KEYS_SENT) gives the keys-sent title, while 0 or any unknown mode
     * gives "".
     */
    fun titleForMode(mode: Int): String {
        return when (mode) {
            MODE_FAVORITES -> getString(R.string.list_title_favorites)
            MODE_VIEWED_ME -> getString(R.string.list_title_viewed_me)
            MODE_KEYS_SENT -> getString(R.string.list_title_keys_sent)
            MODE_BLOCKED_PROFILES -> getString(R.string.list_title_blocked)
            else -> ""
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // ClickTracer.enter and ClickTracer.exit bracket the handling, and the finally block makes
        // sure exit runs even if the back dispatch or super throws.
        ClickTracer.enter(item)
        try {
            return when (item.itemId) {
                // The toolbar's up arrow acts as back, and returning true marks the press as
                // consumed.
                android.R.id.home -> {
                    onBackPressedDispatcher.onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        } finally {
            ClickTracer.exit()
        }
    }
}
