/*
 * Wraps one Standard entry, replaced by Standard() when the JSON omits it.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Thumbnails(
    var standard: Standard = Standard()
)
