/*
 * Hosts the two-factor code entry screen shown during login. It sets up a toolbar with a back
 * arrow and no title. On first creation it picks the code fragment from the "two_factor_method"
 * extra. When a "VERIFY_CODE_SUCCESS" fragment result arrives carrying true, it returns RESULT_OK
 * and finishes. The up arrow finishes without setting any result.
 */
package com.norravel.ashleymadison.xgen.ui.twofactorlogin

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import app.binding.ToolbarCoordinatorBinding
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import tracing.ClickTracer
import app.auth2.OtpVerificationFragment
import app.auth2.OtpVerifyFragment

class Mae2FALoginActivity : BaseActivity() {

    private lateinit var binding: ToolbarCoordinatorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarCoordinatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.visibility = android.view.View.GONE

        setSupportActionBar(binding.toolbar)

        val appCompatActionBar: ActionBar? = supportActionBar
        appCompatActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, so adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            val twoFactorMethod: TwoFactorMethod? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33+ uses the typed getter; older versions use a safe cast, so a missing
                    // or wrong-typed extra becomes null.
                    intent.getSerializableExtra(
                        "two_factor_method",
                        TwoFactorMethod::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("two_factor_method") as? TwoFactorMethod
                }
            // Only SMS gets OtpVerifyFragment; null or any other method falls to
            // OtpVerificationFragment.
            val fragment = if (twoFactorMethod == TwoFactorMethod.SMS) {
                OtpVerifyFragment()
            } else {
                OtpVerificationFragment()
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }

        // This is registered on every onCreate, outside the savedInstanceState check, so restored
        // fragments still reach a live listener; a result with false leaves the screen open.
        supportFragmentManager.setFragmentResultListener("VERIFY_CODE_SUCCESS", this) { _, bundle ->
            if (bundle.getBoolean("VERIFY_CODE_SUCCESS")) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The finally block makes sure ClickTracer.end() runs even if the superclass handler
        // throws.
        ClickTracer.begin(item)
        try {
            return when (item.itemId) {
                android.R.id.home -> {
                    finish()
                    true
                }

                else -> super.onOptionsItemSelected(item)
            }
        } finally {
            ClickTracer.end()
        }
    }

    companion object
}
