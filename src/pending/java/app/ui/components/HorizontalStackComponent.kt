/*
 * Models a horizontal row of child components built from a HorizontalStack config, which can be
 * copied with new children and written to and read from a Parcel. The config constructor maps each
 * child through g_2.k and drops any null result. writeToParcel and CREATOR must use the same field
 * order: name, child count, each child, then hidden.
 */
package app.ui.components

import conditions.ConditionRule
import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.HorizontalStack
import com.jalrador.sdk2.inquiry.steps.ui.components.g_2

internal data class HorizontalStackComponent(
  override val name: String,
  override val children: List<UiComponent>,
  override val hidden: JsonLogicBoolean?
) : UiComponent, ComponentWithChildren, ConditionalComponent {
  /**
   * Declared in the body, so equals, hashCode and copy ignore it and it is not parcelled; each new
   * instance starts with an empty list.
   */
  override val rules: MutableList<ConditionRule> = mutableListOf()

  internal constructor(config: HorizontalStack) : this(
    name = config.name,
    children = config.children?.mapNotNull { g_2.k(it) } ?: listOf(),
    hidden = config.attributes?.hidden
  )

  override fun withChildren(newChildren: List<UiComponent>): ComponentWithChildren {
    // The copy keeps name and hidden, but its rules list starts empty again.
    return copy(children = newChildren)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HorizontalStackComponent> =
      object : Parcelable.Creator<HorizontalStackComponent> {
        // Children are taken as read from the parcel, without null checks.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HorizontalStackComponent =
          HorizontalStackComponent(
            name = parcel.readString()!!,
            children = MutableList(parcel.readInt()) {
              parcel.readParcelable<UiComponent>(HorizontalStackComponent::class.java.classLoader)
            } as List<UiComponent>,
            hidden = parcel.readParcelable(HorizontalStackComponent::class.java.classLoader)
          )

        override fun newArray(size: Int): Array<HorizontalStackComponent?> =
          arrayOfNulls(size)
      }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(name)
    // createFromParcel reads this count to know how many children follow.
    dest.writeInt(children.size)
    children.forEach { child -> dest.writeParcelable(child, flags) }
    dest.writeParcelable(hidden, flags)
  }
}
