package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

/**
 * One role's section of a module: file names the content file, with its ".json" extension.
 */
@JsonClass(generateAdapter = true)
data class RoleSections(val file: String)
