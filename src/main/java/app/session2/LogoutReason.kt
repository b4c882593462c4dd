/*
 * Defines the reasons a session can end, each carrying the string resource for its message, and
 * makes them Parcelable so one reason can travel in an Intent extra.
 */
package app.session2

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.norravel.ashleymadison.xgen.R

enum class LogoutReason(
  @StringRes val messageResId: Int
) : Parcelable {
  LOGOUT(messageResId = R.string.session_clear_reason_default_message),

  TIMEOUT(messageResId = R.string.session_clear_reason_session_expired_message),

  ACCOUNT_SUSPENDED(messageResId = R.string.login_error_account_suspended),

  ACCOUNT_DELETED(messageResId = R.string.login_error_account_deleted),

  GO_TO_SIGNUP(messageResId = R.string.session_clear_reason_go_to_signup_message);

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only the constant's name is stored, so reading it back depends on a constant with that same
    // name still existing.
    dest.writeString(name)
  }

  companion object CREATOR : Parcelable.Creator<LogoutReason> {
    /**
     * A null string fails the !! check, and a name with no matching constant makes valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel): LogoutReason =
      valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<LogoutReason?> =
      arrayOfNulls(size)
  }
}
