/*
 * Stores a header title as question text, with answer fixed to "false".
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DigitalTestHeader(headerTitle : String = "") : DigitalTestQuestionBaseItem(headerTitle, "false")
