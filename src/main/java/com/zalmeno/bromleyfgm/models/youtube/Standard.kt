/*
 * Holds a single url, whose default applies when the JSON omits it.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Standard(
    var url: String = ""
)
