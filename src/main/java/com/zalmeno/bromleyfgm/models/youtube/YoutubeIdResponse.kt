/*
 * Wraps the response's "YouTubeLink" array as a non-null list of YouTubeLink entries.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YoutubeIdResponse(
	@Json(name = "YouTubeLink")
	val youTubeLink: List<YouTubeLink>,
)
