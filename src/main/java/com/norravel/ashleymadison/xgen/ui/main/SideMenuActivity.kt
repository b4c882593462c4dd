package com.norravel.ashleymadison.xgen.ui.main

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.ashleymadison.mobile.R
import tracing.ClickTracer
import menu.MenuService
import org.koin.android.ext.android.getKoin
import transition.slideToLeft
import app.binding.SideMenuBinding
import java.util.Calendar

class SideMenuActivity : BaseActivity() {

    /**
     * Resolved from Koin on first use, on the first menu item click, not when the activity is
     * built. SYNCHRONIZED makes the lookup run only once, even if several threads read the
     * property.
     */
    private val menuService: MenuService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MenuService>()
    }

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SideMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SideMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.onCreate(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the slide pair to the transition started by super.onBackPressed, so leaving by
        // Back looks the same as the close button.
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit)
    }

    companion object {
        @JvmStatic
        private fun SideMenuBinding.onCreate(activity: SideMenuActivity) {
            // OR-ing the flag keeps the paint flags already set and only adds underlining.
            footer.firstLink.paintFlags = footer.firstLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            footer.secondLink.paintFlags = footer.secondLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            footer.thirdLink.paintFlags = footer.thirdLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            val year = Calendar.getInstance().get(Calendar.YEAR)
            footer.copyrightText.text = activity.getString(R.string.copyright, year)

            closeButton.setOnClickListener { onCloseClicked(activity, it) }
            menuItemButton.setOnClickListener { onMenuItemClicked(activity, it) }
        }

        @JvmStatic
        private fun onCloseClicked(activity: SideMenuActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                closeWithSlideAnimation(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        @JvmStatic
        private fun onMenuItemClicked(activity: SideMenuActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                dispatchMenuItemAction(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun closeWithSlideAnimation(activity: SideMenuActivity, view: View) {
            // Passes the same animation pair that onBackPressed uses to slideToLeft.
            activity.slideToLeft(R.anim.slide_left_enter, R.anim.slide_left_exit)
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun dispatchMenuItemAction(activity: SideMenuActivity, view: View) {
            // Calls the service as a function. On the first call this also triggers the lazy Koin
            // lookup.
            activity.menuService.invoke()
        }
    }
}
