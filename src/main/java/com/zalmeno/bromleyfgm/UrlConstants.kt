/*
 * Holds the app's base URLs as compile-time string constants on a companion object, readable
 * without an instance.
 */
package com.zalmeno.bromleyfgm

class UrlConstants {
    companion object {

        // App specific urls
        const val ABLE_PROD_BASE_URL = "https://able.vendor.example/"
        const val YOUTUBE_BASE_URL = "https://www.googleapis.com"
        const val ABLE_YOUTUBE = "https://vendor.example/"
        const val RSS_BASE_URL = "https://vendor.example/"
    }
}
