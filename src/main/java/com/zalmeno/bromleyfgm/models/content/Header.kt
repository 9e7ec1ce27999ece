/*
 * Holds a required Img and an optional video URL. It can be read from JSON, and it can be passed
 * between Android components as a Parcelable through the CREATOR companion.
 */
package com.zalmeno.bromleyfgm.models.content

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header (

        val img: Img,
        val videoUrl: String?

) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them; the !! makes a parcel with a
     * missing Img fail here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Img>(Img::class.java.classLoader)!!,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(img, flags)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Header> {

        override fun createFromParcel(parcel: Parcel): Header = Header(parcel)

        /**
         * Array slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)

    }

}
