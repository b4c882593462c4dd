/*
 * Holds one option's display text and value, and can be put into a Parcel.
 */
package app.ui.components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class SelectOption(
  val text: String,
  val value: String
) : Parcelable
