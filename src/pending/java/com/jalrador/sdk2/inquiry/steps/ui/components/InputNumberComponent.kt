/*
 * Holds one numeric input whose value may be null, paired with a NumberController, built from an
 * InputNumber config and saved through Parcel. Edits go through withValue, which copies the data
 * and keeps the same controller. The parcel carries only the four constructor fields, in the order
 * createFromParcel reads them.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import number.NumberController
import rules.ConditionRule
import app.ui.components.ConditionalComponent
import uicomponent.InputComponent
import uicomponent.NumberValueComponent
import app.ui.components.UiComponent

internal data class InputNumberComponent(
    override val name: String,
    val value: Number?,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?
) : UiComponent, NumberValueComponent<InputNumberComponent>, InputComponent, ConditionalComponent {

    /**
     * Starts from value, which may be null, and is skipped by Moshi, the parcel and equals.
     */
    @Json(ignore = true)
    override var numberController: NumberController = NumberController(value)

    private val errors = ArrayList<ConditionRule>()

    override fun getRules(): List<ConditionRule> = errors

    /**
     * With no attributes block, value, hidden and disabled all stay null.
     */
    internal constructor(config: InputNumber) : this(
        name = config.name,
        value = config.attributes?.prefill,
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled
    )

    /**
     * Passing the current controller on stops the copy from building a fresh one in its
     * initializer.
     */
    override fun withValue(newValue: Number?): InputNumberComponent {
        return copy(value = newValue).also { it.numberController = numberController }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // Writing value as Serializable keeps both null and its boxed runtime type, which
        // readSerializable restores in createFromParcel.
        writeSerializable(value)
        writeParcelable(hidden, flags)
        writeParcelable(disabled, flags)
    }

    internal companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InputNumberComponent> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<InputNumberComponent> {
        override fun createFromParcel(parcel: Parcel) = InputNumberComponent(
            name = parcel.readString()!!,
            value = parcel.readSerializable() as Number?,
            hidden = parcel.readParcelable(InputNumberComponent::class.java.classLoader),
            disabled = parcel.readParcelable(InputNumberComponent::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<InputNumberComponent?> =
            arrayOfNulls(size)
    }
}
