package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

/**
 * The app's twitter settings. The app reads none of its keys.
 */
@JsonClass(generateAdapter = true)
class Twitter
