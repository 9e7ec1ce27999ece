/*
 * One course entry, read by Moshi through an adapter generated for it.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Courses(val isComingSoon: Boolean, val code: String, val accentColor: String, val subGroup: String, val icon: String, val modules: List<Modules>)
