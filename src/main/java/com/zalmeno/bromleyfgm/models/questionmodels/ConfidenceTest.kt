/*
 * Holds one true-or-false question, its correct answer and explanation text, read from and written
 * to JSON by Moshi.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ConfidenceTest(@Json(name = "questionText") var questionText: String,
                          @Json(name = "answer") var answer: Boolean,
                          @Json(name = "explanationText") var explanationText: String)
