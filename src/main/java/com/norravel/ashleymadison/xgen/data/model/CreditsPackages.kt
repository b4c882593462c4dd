/*
 * Carries a list of purchasable credit packages together with disclaimer, terms and offer text,
 * and moves them through Android Parcels. CreditsPackages writes its own fields and hands each
 * element to Package.writeToParcel. Its Creator reads everything back in the same order, building
 * each element through Package.CREATOR. Writer and reader must stay in lockstep, so any field
 * added, removed or reordered on one side must change on the other too.
 */
package com.norravel.ashleymadison.xgen.data.model

import android.os.Parcel
import android.os.Parcelable

data class CreditsPackages(
    val success: Boolean? = null,
    val packages: List<Package> = emptyList(),
    val disclaimer: String = "",
    val terms_and_conditions: String = "",
    val limit_offer_expiration: String = "",
    val price_tax_exclusive: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Boolean is written as a presence flag and then the value, so null, false and
        // true each survive the round trip; for example, false writes 1 then 0, and null writes
        // only 0.
        if (success != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The count goes first so the reader knows how many Package records follow; an empty list
        // writes just 0 and nothing else.
        parcel.writeInt(packages.size)
        packages.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(disclaimer)
        parcel.writeString(terms_and_conditions)
        parcel.writeString(limit_offer_expiration)
        parcel.writeString(price_tax_exclusive)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CreditsPackages> {
        /**
         * Arguments are read positionally in exactly the order writeToParcel wrote them; the !! on
         * each string relies on the writer never writing a null string, which holds because the
         * properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): CreditsPackages = CreditsPackages(
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
            mutableListOf<Package>().apply {
                val size = parcel.readInt()
                // With a size of 0 this range is empty and no Package is read, which matches the
                // empty-list case on the write side.
                for (i in 0..<size) {
                    add(Package.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CreditsPackages?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditsPackages> = Creator()
    }


    data class Package(
        val type: String = "",
        val store_product_id: String = "",
        val packageId: String = "",
        val packageName: String = "",
        val package_price: String = "",
        val description: String = "",
        val number_of_credits: String = "",
        val amount_displayed: String = "",
        val display_currency: String = "",
        val average_displayed: String = "",
        val is_recommended: Boolean? = null,
        val features: List<String> = emptyList(),
        val percent_saved_per_credit: String = "",
        val eligible_for_upsell: Boolean? = null
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(store_product_id)
            parcel.writeString(packageId)
            parcel.writeString(packageName)
            parcel.writeString(package_price)
            parcel.writeString(description)
            parcel.writeString(number_of_credits)
            parcel.writeString(amount_displayed)
            parcel.writeString(display_currency)
            parcel.writeString(average_displayed)
            // This uses the same presence-flag encoding as success, so this Package reader
            // consumes one int for null and two ints otherwise.
            if (is_recommended != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (is_recommended) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeStringList(features) // Write String List
            parcel.writeString(percent_saved_per_credit)
            if (eligible_for_upsell != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (eligible_for_upsell) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<Package> {
            /**
             * Positions 11 and 14 are the flag-prefixed Booleans and position 12 is the string
             * list; the read order must mirror writeToParcel exactly.
             */
            override fun createFromParcel(parcel: Parcel): Package = Package(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )

            override fun newArray(size: Int): Array<Package?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Package> = Creator()
        }
    }
}
