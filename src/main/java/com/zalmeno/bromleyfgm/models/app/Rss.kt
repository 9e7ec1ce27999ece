package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

/**
 * The app's rss settings. The app reads none of its keys.
 */
@JsonClass(generateAdapter = true)
class Rss
