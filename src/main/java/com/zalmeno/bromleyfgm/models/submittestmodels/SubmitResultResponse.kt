/*
 * Pairs a Gson-mapped "user_id" string with a list of Result values.
 */
package com.zalmeno.bromleyfgm.models.submittestmodels

import com.google.gson.annotations.SerializedName

class SubmitResultResponse (@SerializedName("user_id") val userId: String, val submissions: List<Result>)
