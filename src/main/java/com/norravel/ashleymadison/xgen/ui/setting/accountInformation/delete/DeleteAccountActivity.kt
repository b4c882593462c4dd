/*
 * Shows the account-deletion information screen. start() puts a DeleteAccountInfo into the intent
 * under "DELETE_ACCOUNT_INFO", and onCreate reads it back, fills the list and text views from its
 * translation, and wires the two buttons. The secondary button opens DeleteAccountFragment as a
 * dialog built from the same info, and the primary button opens HelpAndSupportActivity.
 * setupRecyclerView must run before bindTranslation, because bindTranslation only passes items to
 * an adapter that already exists.
 */
package com.norravel.ashleymadison.xgen.ui.setting.accountInformation.delete

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.ScrollableDetailBinding
import app.deleteaccount.DeleteAccountFragment
import app.stringlist.StringListAdapter

import com.norravel.ashleymadison.xgen.data.model.account.delete.DeleteAccountInfo
import com.norravel.ashleymadison.xgen.data.model.translation.DeleteAccountInfoTranslation
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.helpandsupport.HelpAndSupportActivity

import java.util.ArrayList

class DeleteAccountActivity : BaseActivity() {

    private lateinit var binding: ScrollableDetailBinding
    private var adapter: StringListAdapter? = null
    /**
     * Set once in onCreate from the intent. showDeleteDialog reads it again on click and does
     * nothing while it is null.
     */
    private var accountInfo: DeleteAccountInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollableDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        val actionBar = this.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        if (intent != null && intent.extras?.containsKey("DELETE_ACCOUNT_INFO") == true) {
            accountInfo = getIntent()?.let {
                // API 33 (TIRAMISU) adds the typed getParcelableExtra overload. Older releases use
                // the untyped call with a safe cast, so an extra of another type yields null
                // instead of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("DELETE_ACCOUNT_INFO", DeleteAccountInfo::class.java)
                } else {
                    it.getParcelableExtra<Parcelable>("DELETE_ACCOUNT_INFO") as? DeleteAccountInfo
                }
            }
        }
        // finish() only schedules the activity to close, and execution continues below. The
        // following calls therefore have to cope with a null translation.
        if (accountInfo == null || accountInfo?.deleteAccountInfoTranslation == null) {
            finish()
        }

        setupRecyclerView()
        bindTranslation(accountInfo?.deleteAccountInfoTranslation)
        binding.secondaryButton.setOnClickListener { v -> onDeleteClick(this, v) }
        binding.primaryButton.setOnClickListener { v -> onHelpClick(this, v) }
    }

    private fun bindTranslation(translation: DeleteAccountInfoTranslation?) {
        // Returns early when the translation or its nested deleteAccountTranslation is missing.
        // The list then stays empty and the texts keep their inflated values.
        if (translation?.deleteAccountTranslation == null) return
        val info = translation.deleteAccountTranslation.deleteAccountInfo

        adapter?.setItems(info.descriptions)
        binding.subtitleText.text = info.title
        binding.titleText.text = info.subTitle
        binding.footerText.text = info.disclaimer
        binding.secondaryButton.text = info.cta.deleteMyAccount
        binding.primaryButton.text = info.cta.problemContactUs
    }

    private fun setupRecyclerView() {
        adapter = StringListAdapter(ArrayList())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context, deleteAccountInfo: DeleteAccountInfo) {
            val settingsIntent = Intent()
            settingsIntent.setClass(context, DeleteAccountActivity::class.java)
            settingsIntent.putExtra("DELETE_ACCOUNT_INFO", deleteAccountInfo)

            context.startActivity(settingsIntent)
        }

        /**
         * Companion-object helpers have no activity instance of their own, so the click lambdas in
         * onCreate pass the activity in explicitly.
         */
        private fun onDeleteClick(activity: DeleteAccountActivity, view: View) {
            showDeleteDialog(activity, view)
        }

        private fun onHelpClick(activity: DeleteAccountActivity, view: View) {
            openHelpAndSupport(activity, view)
        }

        private fun showDeleteDialog(activity: DeleteAccountActivity, view: View) {
            val sInfo = activity.accountInfo
            if (sInfo == null) return

            // The dialog is shown under the tag "DeleteAccountDialogFragment", so the fragment
            // manager can later find it by that name.
            DeleteAccountFragment.newInstance(sInfo)
                .show(activity.supportFragmentManager, "DeleteAccountDialogFragment")
        }

        private fun openHelpAndSupport(activity: DeleteAccountActivity, view: View) {
            activity.startActivity(Intent(activity, HelpAndSupportActivity::class.java))
        }
    }
}
