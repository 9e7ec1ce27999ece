/*
 * Groups the DigitalCertificate and ConfidenceTest question lists; the @Json names map them to
 * capitalised JSON keys.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Questions(
    @Json(name = "DigitalCertificate")
    var digitalCertificate: List<DigitalCertificate>,
    @Json(name = "ConfidenceTest")
    var confidenceTest: List<ConfidenceTest>
)
