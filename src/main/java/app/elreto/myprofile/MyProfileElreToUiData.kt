/*
 * Parcelable display state for the dialog, where defaultValue is the option to preselect.
 */
package app.elreto.myprofile

import android.os.Parcelable
import com.norravel.ashleymadison.xgen.data.model.RadioOption
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyProfileElreToUiData(
  val title: String,
  val items: List<RadioOption>,
  val buttonText: String,
  val defaultValue: String?,
) : Parcelable
