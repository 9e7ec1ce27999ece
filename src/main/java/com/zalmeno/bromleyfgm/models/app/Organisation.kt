package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonClass

/**
 * The organisation the app belongs to, and the function access code with which the results API
 * takes the digital test's results for it. Both keys are required.
 */
@JsonClass(generateAdapter = true)
data class Organisation(val organisationCode: String, val functionAccessCode: String)
