/*
 * Holds a string paired with an integer, both mutable and non-null.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class MyPair(
    var one: String,
    var two: Int
)
