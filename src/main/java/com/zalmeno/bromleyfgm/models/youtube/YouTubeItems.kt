/*
 * Pairs a Snippet with a TYPEYT tag; both fall back to defaults when absent.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class YouTubeItems(
    var snippet: Snippet = Snippet(),
    var type: TYPEYT = TYPEYT.STANDARD
)
