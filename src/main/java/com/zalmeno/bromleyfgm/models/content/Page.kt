/*
 * Describes one content page with six optional, nullable fields. Moshi decodes it from JSON, and
 * Android components pass it to each other as a Parcel. A missing string defaults to empty, and a
 * missing header defaults to null.
 */
package com.zalmeno.bromleyfgm.models.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Page(
    val icon: String? = "",
    val header: Header? = null,
    val audio: String? = "",
    val title: String? = "",
    val url: String? = "",
    val content: String? = ""
): Parcelable {
    /**
     * Reads the six values in exactly the order writeToParcel writes them, so a change to one side
     * alone would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Header::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeParcelable(header, flags)
        parcel.writeString(audio)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
