/*
 * Holds a location's file and title as two required strings.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Locations(val file: String, val title: String)
