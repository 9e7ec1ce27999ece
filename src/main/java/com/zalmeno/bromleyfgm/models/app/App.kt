/*
 * Root JSON model with seven required fields, which Moshi reads through AppJsonAdapter.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class App(val courses: List<Courses>, val twitter: Twitter, val rss: Rss, val tintColor: String, val welcomeVideo: String, val locations: Locations, val organisation: Organisation)
