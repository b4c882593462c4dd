/*
 * Models an e-signature input that holds a captured bitmap and a BitmapController, built from an
 * ESignature config. withValue returns a copy holding the new bitmap that shares the original's
 * controller. Parceling writes only name, hidden and disabled. A restored instance therefore
 * starts with no bitmap and a new controller.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import components.BitmapValueComponent
import app.ui.components.ConditionalComponent
import components.DisableableComponent
import components.UiComponent
import conditions.ConditionRule
import signature.BitmapController

data class ESignatureComponent(
  override val name: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?
) : UiComponent, BitmapValueComponent<ESignatureComponent>, DisableableComponent, ConditionalComponent {
  constructor(
    config: ESignature
  ) : this(
    name = config.name,
    hidden = config.attributes?.hidden,
    disabled = config.attributes?.disabled
  )

  /**
   * Declared in the body, so it takes no part in equals, hashCode or copy and must be set by hand
   * after copying.
   */
  private var bitmap: Bitmap? = null

  /**
   * Excluded from Moshi serialization, so JSON never carries the controller.
   */
  @Json(ignore = true)
  override var bitmapController = BitmapController(null)

  override fun withValue(newValue: Bitmap?): ESignatureComponent {
    // A plain copy would reset bitmap to null and build a fresh controller, so both are set on the
    // copy, and the controller is shared with this instance.
    return copy().apply {
      bitmap = newValue
      bitmapController = this@ESignatureComponent.bitmapController
    }
  }

  override val rules: List<ConditionRule> = mutableListOf()

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Written in the same order CREATOR reads it back: name, hidden, then disabled.
    dest.writeString(name)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
  }

  companion object {
    @JvmField
    @Suppress("deprecation")
    val CREATOR = object : Parcelable.Creator<ESignatureComponent> {
      override fun createFromParcel(parcel: Parcel) = ESignatureComponent(
        name = parcel.readString()!!,
        hidden = parcel.readParcelable(ESignatureComponent::class.java.classLoader),
        disabled = parcel.readParcelable(ESignatureComponent::class.java.classLoader)
      )

      override fun newArray(size: Int): Array<ESignatureComponent?> {
        return arrayOfNulls(size)
      }
    }
  }
}
