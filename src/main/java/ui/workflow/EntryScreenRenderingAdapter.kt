/*
 * Wraps a UiScreenRunner as a two-argument function that renders an EntryScreen. FunctionReference
 * records the receiver, the method name and the JVM signature of showRendering, and invoke
 * forwards both arguments to it.
 */
package ui.workflow

import com.jalrador.sdk2.inquiry.ui.UiScreenRunner
import com.jalrador.sdk2.inquiry.ui.UiWorkflow
import com.squareup.workflow1.ui.ViewEnvironment
import kotlin.jvm.internal.FunctionReference

internal class EntryScreenRenderingAdapter(receiver: UiScreenRunner) :
    FunctionReference(
        2, receiver, UiScreenRunner::class.java,
        "showRendering",
        "showRendering(Lcom/jalrador/sdk2/inquiry/ui/UiWorkflow\$Screen\$EntryScreen;Lcom/squareup/workflow1/ui/ViewEnvironment;)V",
        0
    ),
    // FunctionReference is a Function<Any?>, so the result type must be Any? here too.
    Function2<UiWorkflow.Screen.EntryScreen, ViewEnvironment, Any?> {

    /**
     * FunctionReference keeps the receiver untyped, so it is cast back to UiScreenRunner before
     * the call.
     */
    override fun invoke(p1: UiWorkflow.Screen.EntryScreen, p2: ViewEnvironment) {
        (receiver as UiScreenRunner).showRendering(p1, p2)
    }
}
