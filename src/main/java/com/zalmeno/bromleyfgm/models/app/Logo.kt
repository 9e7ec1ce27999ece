/*
 * Holds a logo's url and its height, both kept as strings.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class Logo(val url: String, val height: String)
