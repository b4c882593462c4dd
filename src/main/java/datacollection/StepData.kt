package datacollection

import android.os.Parcelable

/** The data one step collected; kept in saved state, so it is Parcelable. */
interface StepData : Parcelable
