/*
 * Holds one image URL that Moshi reads from JSON and that Android components pass to each other as
 * a Parcel through the CREATOR below.
 */
package com.zalmeno.bromleyfgm.models.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Img(
    val url: String
): Parcelable {
    /**
     * Reads the single string in the same slot that writeToParcel fills, and the !! throws if that
     * slot holds null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Img> {
        override fun createFromParcel(parcel: Parcel): Img {
            return Img(parcel)
        }

        override fun newArray(size: Int): Array<Img?> {
            return arrayOfNulls(size)
        }
    }
}
