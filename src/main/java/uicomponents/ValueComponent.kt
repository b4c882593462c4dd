package uicomponents

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import textcontrol.TextController

/** A text input whose value the user edits through [textController]. */
interface ValueComponent<T> {
    val disabled: JsonLogicBoolean?
    var textController: TextController

    fun withValue(newString: String): T
}

interface HideableComponent {
    val hidden: JsonLogicBoolean?
}
