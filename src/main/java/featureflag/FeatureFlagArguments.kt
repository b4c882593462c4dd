/*
 * Carries a list of gate names across a Parcel. writeToParcel writes the list as a single string
 * list, and the creator reads it back with createStringArrayList, so write and read order must
 * stay matched if fields are added.
 */
package featureflag

import android.os.Parcel
import android.os.Parcelable

data class FeatureFlagArguments(
    val gates: List<String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeStringList(gates)
    }

    class FeatureFlagArgumentsCreator : Parcelable.Creator<FeatureFlagArguments> {
        override fun createFromParcel(parcel: Parcel): FeatureFlagArguments {
            return FeatureFlagArguments(
                gates = parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<FeatureFlagArguments?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureFlagArguments> = FeatureFlagArgumentsCreator()
    }
}
