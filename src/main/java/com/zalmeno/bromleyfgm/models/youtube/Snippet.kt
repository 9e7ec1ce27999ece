/*
 * Holds thumbnails, title and videoId, each defaulting when the JSON omits it.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Snippet(
    var thumbnails: Thumbnails = Thumbnails(),
    var title: String = "",
    var videoId: String = ""
)
