package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

/**
 * The organisation the app belongs to.
 */
@JsonClass(generateAdapter = true)
class Organisation
