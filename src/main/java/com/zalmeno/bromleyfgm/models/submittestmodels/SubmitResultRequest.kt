/*
 * Plain data holder grouping five required string values, compared by value.
 */
package com.zalmeno.bromleyfgm.models.submittestmodels

data class SubmitResultRequest(
        val name: String,
        val email: String,
        val score: String,
        val courseCode: String,
        val moduleCode: String
)
