/*
 * Text, radio choices and button label for one screen's display.
 */
package app.elreto

import com.norravel.ashleymadison.xgen.data.model.RadioOption

data class ElreToUiData(
    val subtitle: String,
    val items: List<RadioOption>,
    val buttonText: String,
)
