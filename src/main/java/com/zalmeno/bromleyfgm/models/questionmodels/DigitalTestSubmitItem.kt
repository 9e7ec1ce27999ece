/*
 * Question item carrying a submit title, with the answer fixed to "false".
 */
package com.zalmeno.bromleyfgm.models.questionmodels

class DigitalTestSubmitItem(
    submitTitle: String): DigitalTestQuestionBaseItem(submitTitle, "false")
