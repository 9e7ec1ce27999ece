/*
 * Holds a question, its expected answer and a selected answer that starts null.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class DigitalTestQuestionBaseItem(
    open val questionText: String,
    open val answer: String,
    open var selectedAnswer: String? = null
)
