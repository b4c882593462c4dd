/*
 * Holds one masked text input as an immutable value with a mutable text controller beside it,
 * built from an InputMaskedText config and saved through Parcel. Each edit goes through withValue,
 * which makes a new copy but passes along the same controller. The parcel round trip writes the
 * five constructor fields in a fixed order that createFromParcel reads back in the same order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputMaskedText
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import rules.ConditionRule
import text.TextController
import text.createTextController
import app.ui.components.ConditionalComponent
import uicomponent.InputComponent
import app.ui.components.UiComponent
import uicomponent.ValueComponent

internal data class InputMaskedTextComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val styles: InputTextBasedComponentStyle?
) :
    UiComponent,
    ValueComponent<InputMaskedTextComponent>,
    InputComponent,
    ConditionalComponent {

    /**
     * Built from value at construction and left out of Moshi JSON, the parcel and data class
     * equals, so a restored instance gets a fresh controller made from its saved value.
     */
    @Json(ignore = true)
    override var textController: TextController = createTextController(value)

    /**
     * Each instance, copies included, starts with its own empty list.
     */
    private val errors = ArrayList<ConditionRule>()

    override fun getRules(): List<ConditionRule> = errors

    /**
     * A missing attributes block or prefill gives value "", while hidden and disabled stay null.
     */
    internal constructor(config: InputMaskedText) : this(
        name = config.name,
        value = config.attributes?.prefill ?: "",
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        styles = config.styles
    )

    /**
     * copy reruns the body initializers, so without this reassignment the copy would get a new
     * controller; this keeps the one already bound.
     */
    override fun withValue(newString: String): InputMaskedTextComponent {
        return copy(value = newString).also { it.textController = textController }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
        writeParcelable(hidden, flags)
        writeParcelable(disabled, flags)
        writeParcelable(styles, flags)
    }

    internal companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InputMaskedTextComponent> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<InputMaskedTextComponent> {
        /**
         * The non-null assertions hold because writeToParcel always writes name and value, and
         * both are non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) = InputMaskedTextComponent(
            name = parcel.readString()!!,
            value = parcel.readString()!!,
            hidden = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader),
            disabled = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader),
            styles = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<InputMaskedTextComponent?> =
            arrayOfNulls(size)
    }
}
