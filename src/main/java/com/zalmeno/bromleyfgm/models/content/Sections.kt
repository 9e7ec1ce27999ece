/*
 * Groups a list of pages with a color, an icon and a title.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sections(
    val pages: List<Page>,
    val color: String,
    val icon: String,
    val title: String
)
