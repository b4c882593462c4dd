/*
 * Holds a radio-group input's selected string, built from a network InputRadioGroup config or
 * restored from a Parcel. withValue makes new instances that share one text controller. Parceling
 * stores only the name, the value and the hidden and disabled conditions, so the controller and
 * rules are rebuilt on restore.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import app.ui.components.ConditionalComponent
import components.InputComponent
import components.RulesComponent
import app.ui.components.UiComponent
import rules.ConditionRule
import text.TextController
import text.createTextController

data class InputRadioGroupComponent(
  override val name: String,
  val value: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
) : UiComponent, InputComponent<InputRadioGroupComponent>, RulesComponent, ConditionalComponent {

  /**
   * Not a constructor property, so copy() and parcel restore each start with an empty list; rules
   * returns this list itself.
   */
  private val errors: MutableList<ConditionRule> = mutableListOf()

  constructor(config: InputRadioGroup) : this(
    name = config.name,
    value = config.attributes?.prefill ?: "",
    hidden = config.attributes?.hidden,
    disabled = config.attributes?.disabled,
  )

  /**
   * Moshi skips this field; its initializer runs for every new instance, including each copy.
   */
  @Json(ignore = true)
  override var textController: TextController = createTextController(value)

  // The copy keeps using this component's text controller.
  override fun withValue(newString: String): InputRadioGroupComponent {
    return copy(value = newString).also { it.textController = textController }
  }

  override val rules: List<ConditionRule>
    get() = errors

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order must match the read order in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
  }

  class ParcelCreator : Parcelable.Creator<InputRadioGroupComponent> {

    override fun createFromParcel(parcel: Parcel) = InputRadioGroupComponent(
      name = parcel.readString()!!,
      value = parcel.readString()!!,
      hidden = parcel.readParcelable(InputRadioGroupComponent::class.java.classLoader),
      disabled = parcel.readParcelable(InputRadioGroupComponent::class.java.classLoader)
    )

    override fun newArray(size: Int): Array<InputRadioGroupComponent?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    /**
     * JvmField exposes CREATOR as the static field Android's Parcelable lookup needs.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<InputRadioGroupComponent> = ParcelCreator()
  }

}
