/*
 * Holds a clickable stack of child UI components, built either from a ClickableStack network
 * config or by the Moshi-generated adapter. It carries a mutable active flag and can be written to
 * and restored from a Parcel. writeToParcel and CREATOR must read and write the fields in the same
 * order, or restored instances get mismatched values.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack
import app.ui.components.ComponentWithChildren
import app.ui.components.ConditionalComponent
import components.DisableableComponent
import components.UiComponent
import conditions.ConditionRule

@JsonClass(generateAdapter = true)
data class ClickableStackComponent(
  override val name: String,
  override val children: List<UiComponent>,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  private val styles: ClickableStack.ClickableStackComponentStyle?,
  private var isActive: Boolean = false,
) : UiComponent, ComponentWithChildren, DisableableComponent, ConditionalComponent {

  constructor(config: ClickableStack) : this(
    name = config.name,
    children = config.children?.mapNotNull { it.toComponent() } ?: emptyList(),
    hidden = config.attributes?.hidden,
    disabled = config.attributes?.disabled,
    styles = config.styles
  )

  /**
   * Declared in the body rather than the constructor, so every instance, including copies, starts
   * with its own empty list.
   */
  override val rules: List<ConditionRule> = mutableListOf()

  fun getStyles() = styles
  fun isActive() = isActive

  /**
   * isActive is a constructor property, so changing it also changes this instance's equals and
   * hashCode results.
   */
  fun setActive(active: Boolean) {
    this.isActive = active
  }

  /**
   * copy keeps name, hidden, disabled, styles and the current active flag, and swaps in only the
   * new children.
   */
  override fun copyWithChildren(newChildren: List<UiComponent>): ComponentWithChildren {
    return copy(children = newChildren)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    // The child count goes first so CREATOR knows how many parcelables to read back, e.g. 3 then
    // three children.
    dest.writeInt(children.size)
    children.forEach { child ->
      dest.writeParcelable(child, flags)
    }
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeParcelable(styles, flags)
    // The flag is stored as 1 or 0 and read back as true for any non-zero value.
    dest.writeInt(if (isActive) 1 else 0)
  }

  companion object {
    @JvmField
    @Suppress("deprecation", "UNCHECKED_CAST")
    val CREATOR = object : Parcelable.Creator<ClickableStackComponent> {
      // Reads name, child count, children, hidden, disabled, styles and the active flag in exactly
      // the order writeToParcel wrote them.
      override fun createFromParcel(parcel: Parcel) = ClickableStackComponent(
        name = parcel.readString()!!,
        children = List(parcel.readInt()) {
          // Each child is read as nullable, so the list is cast to a non-null list without a
          // check.
          parcel.readParcelable<UiComponent>(ClickableStackComponent::class.java.classLoader)
        } as List<UiComponent>,
        hidden = parcel.readParcelable(ClickableStackComponent::class.java.classLoader),
        disabled = parcel.readParcelable(ClickableStackComponent::class.java.classLoader),
        styles = parcel.readParcelable(ClickableStackComponent::class.java.classLoader),
        isActive = parcel.readInt() != 0
      )

      override fun newArray(size: Int): Array<ClickableStackComponent?> {
        return arrayOfNulls(size)
      }
    }
  }
}
