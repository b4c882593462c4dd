/*
 * Describes a phone-number input component: a required name plus optional styles and attributes,
 * with Moshi adapters generated for both classes and Parcelable support added by Parcelize.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public class InputPhoneNumber(
  override val name: String,
  public val styles: InputTextBasedComponentStyle?,
  override val attributes: Attributes?
) : UiComponentConfig {

  @JsonClass(generateAdapter = true)
  @Parcelize
  public class Attributes(
    public val prefill: String?,
    public val label: String?,
    public val placeholder: String?,
    public val hidden: JsonLogicBoolean?,
    public val disabled: JsonLogicBoolean?,
    public val countryCode: String?,
  ) : UiComponentAttributes

  public companion object {
    /**
     * Type string for this component kind.
     */
    public const val type: String = "input_phone_number"
  }
}
