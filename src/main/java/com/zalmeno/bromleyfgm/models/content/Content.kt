/*
 * Immutable record of one content entry read from JSON: seven strings, one Boolean flag and a list
 * of Sections, none of them nullable.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content (

        val confidenceTestTitle: String,
        val isComingSoon: Boolean,
        val moduleCode: String,
        val digitalTestIcon: String,
        val courseCode: String,
        val questions: String,
        val digitalTestTitle: String,
        val confidenceTestIcon: String,
        val sections: List<Sections>

)
