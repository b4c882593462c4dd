/*
 * Holds FAQ content read from JSON through Gson's SerializedName keys: one TitleLink and six
 * nullable lists of QandA pairs. Parcelable is written out by hand so the model can travel in a
 * Parcel. writeToParcel writes the TitleLink as a Serializable, then for each list a presence
 * flag, its size and every item. createFromParcel reads the same values in the same order, so any
 * field added, removed or moved on one side must be mirrored on the other, or every later read
 * picks up the wrong value.
 */
package com.norravel.ashleymadison.xgen.data.model.faq

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a JSON key that is absent leaves its
 * list null rather than empty, and the parcel format keeps that difference.
 */
data class FaqModel(

        @SerializedName("TitleLinks")
        var titleLinks: TitleLink? = null,

        @SerializedName("SecurityAndPrivacyTips")
        var securityAndPrivacyTips: List<QandA>? = null,

        @SerializedName("PrivacyByDesign")
        var privacyByDesign: List<QandA>? = null,
        @SerializedName("TakeControlOfAccountSettings")
        var takeControlOfAccountSettings: List<QandA>? = null,
        @SerializedName("AshleyMadisonFeatures")
        var ashleyMadisonFeatures: List<QandA>? = null,
        @SerializedName("MembershipAndBilling")
        var membershipAndBilling: List<QandA>? = null,

        @SerializedName("RequestString")
        var requestString: List<QandA>? = null

) : Parcelable {

    /**
     * Each list is written as the same block, in constructor order: 1 then size then items if
     * present, or a lone 0 if null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(titleLinks)
        // A null list writes only the flag with no size. An empty list writes 1 then 0, so it is
        // read back as an empty list, not null.
        if (securityAndPrivacyTips==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // For example, a two-item list writes 1, 2, item, item. The reader relies on the size
            // to know how many Serializable reads follow.
            parcel.writeInt(securityAndPrivacyTips!!.size)
            for((i, value) in securityAndPrivacyTips!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }

        if (privacyByDesign==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(privacyByDesign!!.size)
            for((i, value) in privacyByDesign!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }

        if (takeControlOfAccountSettings==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(takeControlOfAccountSettings!!.size)
            for((i, value) in takeControlOfAccountSettings!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }

        if (ashleyMadisonFeatures==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(ashleyMadisonFeatures!!.size)
            for((i, value) in ashleyMadisonFeatures!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }
        if (membershipAndBilling==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(membershipAndBilling!!.size)
            for((i, value) in membershipAndBilling!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }
        if (requestString==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(requestString!!.size)
            for((i, value) in requestString!!.withIndex()) {
                parcel!!.writeSerializable(value)
            }
        }

    }

    /**
     * Zero means none of the written content is marked as holding file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqModel> {
        override fun createFromParcel(parcel: Parcel): FaqModel {
            // The TitleLink must be read first because writeToParcel wrote it first. A null
            // TitleLink round-trips as null through the nullable cast.
            val TitleLinks = parcel.readSerializable() as TitleLink?
            var SecurityAndPrivacyTips :  ArrayList<QandA>? = null
            var PrivacyByDesign : ArrayList<QandA>? = null
            var TakeControlOfAccountSettings: ArrayList<QandA>? = null
            var AshleyMadisonFeatures: ArrayList<QandA>? = null
            var MembershipAndBilling: ArrayList<QandA>? = null
            var RequestString: ArrayList<QandA>?=null

            // This reads the presence flag. Any non-zero value counts as present, which matches
            // the 1 written for a non-null list.
            if (parcel.readInt()!=0){
                val size = parcel.readInt()
                // Sizing the list to the stored count avoids regrowth while the loop appends
                // exactly that many items.
                SecurityAndPrivacyTips = ArrayList<QandA>(size)
                for (i in 0 until size){
                    SecurityAndPrivacyTips.add(parcel.readSerializable() as QandA)
                }
            }

            if (parcel.readInt()!=0){
                val size = parcel.readInt()
                PrivacyByDesign = ArrayList<QandA>(size)
                for (i in 0 until size){
                    PrivacyByDesign.add(parcel.readSerializable() as QandA)
                }
            };     if (parcel.readInt()!=0){
                val size = parcel.readInt()
                TakeControlOfAccountSettings = ArrayList<QandA>(size)
                for (i in 0 until size){
                    TakeControlOfAccountSettings.add(parcel.readSerializable() as QandA)
                }
            };     if (parcel.readInt()!=0){
                val size = parcel.readInt()
                AshleyMadisonFeatures = ArrayList<QandA>(size)
                for (i in 0 until size){
                    AshleyMadisonFeatures.add(parcel.readSerializable() as QandA)
                }
            };     if (parcel.readInt()!=0){
                val size = parcel.readInt()
                MembershipAndBilling = ArrayList<QandA>(size)
                for (i in 0 until size){
                    MembershipAndBilling.add(parcel.readSerializable() as QandA)
                }
            }
            if (parcel.readInt()!=0){
                val size = parcel.readInt()
                RequestString = ArrayList<QandA>(size)
                for (i in 0 until size){
                    RequestString.add(parcel.readSerializable() as QandA)
                }
            }


            // The arguments are positional and must follow the constructor order, which is also
            // the order the blocks were read in.
            return FaqModel(TitleLinks,SecurityAndPrivacyTips,PrivacyByDesign,TakeControlOfAccountSettings,AshleyMadisonFeatures,MembershipAndBilling,RequestString)
        }
        /**
         * This returns an array of nulls of the requested length, for the framework to fill.
         */
        override fun newArray(size: Int): Array<FaqModel?> {
            return arrayOfNulls(size)
        }
    }
}
