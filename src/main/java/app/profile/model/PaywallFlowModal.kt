/*
 * Gson-serialized, parcelable paywall copy with legal, title, body and button fields; legal is
 * private and the others are mutable.
 */
package app.profile.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallFlowModal(
  @SerializedName("legal")
  private var legal: String = "",
  @SerializedName("title")
  var title: String = "",
  @SerializedName("body")
  var body: String = "",
  @SerializedName("button")
  var button: String = ""
) : Parcelable
