/*
 * Runs the two-factor login step: on first creation it reads the chosen method from the launching
 * intent and adds an SMS fragment or an alternate-method fragment to the container. A fragment
 * result keyed "VERIFY_CODE_SUCCESS" with a true flag returns RESULT_OK to the caller and closes
 * the activity. The toolbar's up arrow closes it without setting a result.
 */
package com.norravel.ashleymadison.xgen.ui.twofa

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorMethod
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.ashleymadison.mobile.R
import tracing.ClickTracer
import v5.ActivityMae2faLoginBinding
import w8.AlternateMethodFragment
import w8.SmsFragment

class Mae2FALoginActivity : BaseActivity() {

    private lateinit var binding: ActivityMae2faLoginBinding

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMae2faLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionCheckEnabled = false

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_left)
        }

        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // API 33 and up uses the typed overload, while older versions cast, so a missing or
            // mistyped extra gives null.
            val two_factor_method = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "two_factor_method",
                    TwoFactorMethod::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("two_factor_method") as? TwoFactorMethod
            }

            // Any value other than SMS, null included, gets the alternate-method fragment.
            val fragment: Fragment = if (two_factor_method == TwoFactorMethod.SMS) {
                SmsFragment()
            } else {
                AlternateMethodFragment()
            }
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    fragment
                )
                .commit()
        }

        // Registered on every creation, outside the saved-state check, so it is in place after
        // recreation too; a false flag leaves the activity open.
        supportFragmentManager.setFragmentResultListener("VERIFY_CODE_SUCCESS", this) { _, bundle ->
            if (bundle.getBoolean("VERIFY_CODE_SUCCESS")) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        ClickTracer.enter(item)
        // The finally block pairs each enter with an exit, even on the early return or an
        // exception.
        try {
            if (item.itemId == android.R.id.home) {
                finish()
                return true
            }
            return super.onOptionsItemSelected(item)
        } finally {
            ClickTracer.exit()
        }
    }
}
