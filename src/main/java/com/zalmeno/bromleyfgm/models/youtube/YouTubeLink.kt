/*
 * Holds one entry of the "YouTubeLink" array, carrying its "code" string.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YouTubeLink(
	@Json(name = "code")
	val code: String,
)
