/*
 * Describes a digital test question with its answer options, a type and the chosen option, passing
 * question text, answer and user answer up to DigitalTestQuestionBaseItem.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class DigitalCertificate(questionText: String,
                              answer: String,
                              userAnswer: String? = null,
                              val options : List<String> = listOf(),
                              val type: String = "",
                              var optionSelected : MyPair? = null)
    : DigitalTestQuestionBaseItem(questionText, answer, userAnswer)
