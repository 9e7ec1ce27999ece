/*
 * Holds a module's code, name and its list of role sections.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Modules(val code: String, val name: String, val roleSections: List<RoleSections>)
