/*
 * Holds a text input's name, current text, optional hidden and disabled conditions and error
 * style, and carries it across Android parcels. It is built either from the network InputText
 * config, with prefill as the starting text, or from a parcel, where the creator must read fields
 * in the same order that writeToParcel writes them.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import conditions.ConditionRule
import textcontrol.TextController
import textcontrol.TextControllers
import app.ui.components.ConditionalComponent
import uicomponents.HideableComponent
import app.ui.components.UiComponent
import uicomponents.ValueComponent

internal data class InputTextComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val errorTextStyle: TextBasedComponentStyle?,
) : UiComponent,
    ValueComponent<InputTextComponent>,
    HideableComponent,
    ConditionalComponent {
    /**
     * Declared in the body, so it is outside equals, hashCode, copy and the parcel; copies and
     * restored instances start with an empty list.
     */
    override val rules: MutableList<ConditionRule> = mutableListOf()

    @Transient // Moshi 1.12 has no @Json(ignore); it skips transient fields
    override var textController: TextController = TextControllers.create(value)

    /**
     * A missing attributes block or prefill gives an empty starting value; missing hidden,
     * disabled or styles give null.
     */
    constructor(config: InputText) : this(
        name = config.name,
        value = config.attributes?.prefill.orEmpty(),
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        errorTextStyle = config.styles?.errorTextStyle,
    )

    // The copy keeps the current text controller instead of creating a new one.
    override fun withValue(newString: String): InputTextComponent {
        // copy first builds a fresh controller from newString, which is then replaced; for example
        // withValue("ab") returns value "ab" sharing this instance's controller object.
        return copy(value = newString).also { it.textController = this.textController }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        dest.writeParcelable(errorTextStyle, flags)
    }

    class InputTextComponentCreator : Parcelable.Creator<InputTextComponent> {
        override fun createFromParcel(parcel: Parcel): InputTextComponent {
            // Reads in the same order as writeToParcel; the !! holds because name and value are
            // always written as non-null strings.
            return InputTextComponent(
                name = parcel.readString()!!,
                value = parcel.readString()!!,
                hidden = parcel.readParcelable(InputTextComponent::class.java.classLoader),
                disabled = parcel.readParcelable(InputTextComponent::class.java.classLoader),
                errorTextStyle = parcel.readParcelable(InputTextComponent::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<InputTextComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputTextComponent> = InputTextComponentCreator()
    }
}
