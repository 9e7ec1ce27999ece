/*
 * Navigation arguments holding one required Page under the key "page". toBundle stores it as
 * Parcelable or Serializable, checking Parcelable first. fromBundle reads it back and throws if
 * the key is missing, the value is null or Page implements neither interface.
 */
package com.zalmeno.bromleyfgm.fragments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.zalmeno.bromleyfgm.models.content.Page

import java.io.Serializable

data class ContentPageFragmentArgs(
    val page: Page
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
            result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
            result.putSerializable("page", this.page as Serializable)
        } else {
            throw UnsupportedOperationException(Page::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentPageFragmentArgs {
            // Uses this class's loader so the bundle can rebuild app classes such as Page when it
            // unparcels.
            bundle.classLoader = ContentPageFragmentArgs::class.java.classLoader
            val __page : Page?
            if (bundle.containsKey("page")) {
                if (Parcelable::class.java.isAssignableFrom(Page::class.java) ||
                    Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable, so one cast covers both.
                    __page = bundle.get("page") as Page?
                } else {
                    throw UnsupportedOperationException(Page::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__page == null) {
                    throw IllegalArgumentException("Argument \"page\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue")
            }
            return ContentPageFragmentArgs(__page)
        }
    }
}
