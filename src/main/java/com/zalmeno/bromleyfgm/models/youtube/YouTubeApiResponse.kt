/*
 * Top-level response whose items list is required, having no default value.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YouTubeApiResponse(
    val items: MutableList<YouTubeItems>
)
