/*
 * Reads the Inquiry from the launching intent and runs InquiryWorkflow with it as props. For each
 * rendering it shows either a spinner or the UI step that UiScreenRunner draws. Any workflow
 * output ends the activity with that response as its result.
 */
package com.jalrador.sdk2.inquiry.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.jalrador.sdk2.inquiry.ErrorCode
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import com.jalrador.sdk2.inquiry.internal.InquiryWorkflow
import com.squareup.workflow1.renderWorkflowIn
import com.squareup.workflow1.ui.ViewEnvironment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import service.InquiryServiceProvider
import ui.workflow.EntryScreenRenderingAdapter

/**
 * The SDK's screen: runs the inquiry workflow for the [Inquiry] in its intent, shows each
 * rendering, and finishes with the [InquiryResponse] the workflow outputs.
 */
class InquiryActivity : ComponentActivity() {
    /**
     * Set only in onCreate, after an inquiry was found; reading it before then, or when the intent
     * had none, throws.
     */
    internal lateinit var runner: UiScreenRunner
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inquiry = IntentCompat.getParcelableExtra(intent, Inquiry.EXTRA_INQUIRY, Inquiry::class.java)
        // Without an inquiry nothing runs: the activity finishes at once with an UNEXPECTED_ERROR
        // response.
        if (inquiry == null) {
            finishWith(InquiryResponse.Error("No inquiry in the intent", ErrorCode.UNEXPECTED_ERROR, null))
            return
        }
        val loading = ProgressBar(this)
        val screen = LinearLayout(this).apply { visibility = View.GONE }
        // The spinner and the step layout are stacked in one FrameLayout; the collector below
        // shows exactly one of them.
        setContentView(FrameLayout(this).apply { addView(loading); addView(screen) })
        runner = UiScreenRunner(screen)
        val showScreen: (UiWorkflow.Screen.EntryScreen, ViewEnvironment) -> Any? = EntryScreenRenderingAdapter(runner)
        val viewEnvironment = ViewEnvironment()

        val workflow = InquiryWorkflow(UiWorkflow(applicationContext), InquiryServiceProvider.service)
        // The props flow holds the single inquiry; the output callback is where the workflow's
        // final response leaves the activity.
        val renderings = renderWorkflowIn(workflow, lifecycleScope, MutableStateFlow(inquiry)) { finishWith(it) }
        lifecycleScope.launch {
            renderings.collect {
                val rendering = it.rendering
                val isScreen = rendering is UiWorkflow.Screen.EntryScreen
                // Any rendering other than an EntryScreen shows the spinner.
                loading.visibility = if (isScreen) View.GONE else View.VISIBLE
                screen.visibility = if (isScreen) View.VISIBLE else View.GONE
                if (rendering is UiWorkflow.Screen.EntryScreen) showScreen(rendering, viewEnvironment)
            }
        }
    }

    private fun finishWith(response: InquiryResponse) {
        // The result code is RESULT_OK even for errors; the outcome is carried in the response
        // extra.
        setResult(Activity.RESULT_OK, Intent().putExtra(Inquiry.EXTRA_RESPONSE, response))
        finish()
    }
}
