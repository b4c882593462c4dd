/*
 * Turns each EntryScreen rendering into plain Android views inside root: the navigation bar, a
 * vertical content area, a countdown line and a progress bar. Views for the step's components are
 * built when the step name changes and reused afterwards, so typed text survives re-renders. Click
 * and text listeners look up the latest rendering in current at event time, so they call the
 * newest callbacks rather than those of the rendering they were created under.
 */
package com.jalrador.sdk2.inquiry.ui

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.components.CancelButtonComponent
import app.ui.components.SubmitButtonComponent
import app.ui.components.TextComponent
import app.ui.components.TitleComponent
import app.ui.components.UiComponent
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar
import com.jalrador.sdk2.inquiry.steps.ui.components.InputTextComponent
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import navigation.bindNavigationBack

/**
 * Shows a UI step in [root]: one view per component, built once per step and then updated on
 * each rendering (shown or hidden, enabled, error text, countdown, loading).
 */
internal class UiScreenRunner(private val root: LinearLayout) : LayoutRunner<UiWorkflow.Screen.EntryScreen> {
    private val context = root.context
    val navigationBar = Pi2NavigationBar(context)
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val countdown = TextView(context)
    private val progress = ProgressBar(context)

    /**
     * The latest rendering; every listener reads it when its event fires, so none is tied to a
     * stale rendering's lambdas.
     */
    private var current: UiWorkflow.Screen.EntryScreen? = null
    private var shownStep: String? = null
    /**
     * One view per component name; components with no view builder are absent, and a repeated name
     * keeps the later view.
     */
    private val views = mutableMapOf<String, View>()
    /**
     * Error lines exist only for text inputs.
     */
    private val errorViews = mutableMapOf<String, TextView>()

    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(navigationBar)
        root.addView(content)
        root.addView(countdown)
        root.addView(progress)
    }

    /** The view shown for the component named [name] on the current step. */
    fun viewFor(name: String): View? = views[name]

    override fun showRendering(rendering: UiWorkflow.Screen.EntryScreen, viewEnvironment: ViewEnvironment) {
        current = rendering
        // Views are rebuilt only when the step name changes; for the same step the existing views
        // are updated in place, and EditText content is left as typed.
        if (rendering.stepName != shownStep) {
            shownStep = rendering.stepName
            content.removeAllViews()
            views.clear()
            errorViews.clear()
            rendering.components.forEach { component -> createView(component)?.let { content.addView(it); views[component.name] = it } }
        }
        rendering.components.forEach { component ->
            val view = views[component.name] ?: return@forEach
            view.visibility = if (component.name in rendering.hiddenNames) View.GONE else View.VISIBLE
            // Example: while isLoading is true, a submit or cancel button is disabled even if its
            // name is not in disabledNames; other components follow disabledNames only.
            val enabled = component.name !in rendering.disabledNames &&
                !(rendering.isLoading && (component is SubmitButtonComponent || component is CancelButtonComponent))
            view.isEnabled = enabled
            (view as? LinearLayout)?.getChildAt(0)?.isEnabled = enabled
            errorViews[component.name]?.apply {
                text = rendering.errors[component.name]
                // A missing message sets the text to empty, which hides the error line.
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        countdown.text = rendering.countdownText
        countdown.visibility = if (rendering.countdownText == null) View.GONE else View.VISIBLE
        progress.visibility = if (rendering.isLoading) View.VISIBLE else View.GONE
        // Back does nothing here; cancel goes through current, so it reaches the newest
        // rendering's onCancel.
        bindNavigationBack(
            navigationState = rendering.navigationState,
            back = { },
            cancel = { current?.onCancel?.invoke() },
            navigationBar = navigationBar,
            backPressHandler = root,
        )
    }

    /**
     * Resolves the name against the latest rendering and returns the up-to-date component object,
     * or null if it is gone.
     */
    private fun componentNamed(name: String): UiComponent? = current?.components?.firstOrNull { it.name == name }

    private fun createView(component: UiComponent): View? = when (component) {
        is TitleComponent -> TextView(context).apply {
            text = component.text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        is TextComponent -> TextView(context).apply { text = component.text }
        is InputTextComponent -> LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val input = EditText(context).apply {
                setText(component.value)
                // Added after setText, so filling in the initial value does not report a change.
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        val latest = componentNamed(component.name) as? InputTextComponent ?: return
                        // The component's text controller is updated first, then the workflow is
                        // told of the new value.
                        latest.textController.text = s.toString()
                        current?.onTextChanged?.invoke(latest, s.toString())
                    }
                })
            }
            addView(input)
            // Second child: the red error line, hidden until showRendering gives it text.
            addView(TextView(context).apply { setTextColor(Color.RED); visibility = View.GONE }.also { errorViews[component.name] = it })
        }
        is SubmitButtonComponent -> Button(context).apply {
            text = component.text
            setOnClickListener { componentNamed(component.name)?.let { current?.onClick?.invoke(it) } }
        }
        is CancelButtonComponent -> Button(context).apply {
            text = component.text
            setOnClickListener { componentNamed(component.name)?.let { current?.onClick?.invoke(it) } }
        }
        else -> null
    }
}
