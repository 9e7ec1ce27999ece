/*
 * Describes one submitted test result, with SerializedName mapping the snake_case JSON keys for
 * Gson; every field is a non-null String, including the score and ids.
 */
package com.zalmeno.bromleyfgm.models.submittestmodels

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter here but ignores SerializedName, which is Gson-only, so it matches
 * plain property names; username, userId and groupId have no mapping for either library.
 */
@JsonClass(generateAdapter = true)
data class Result(
    @SerializedName("submit_time")
    val submitTime: String,
    @SerializedName("submitted_name")
    val submittedName: String,
    @SerializedName("certificate_score")
    val certificateScore: String,
    @SerializedName("role_id")
    val roleId: String,
    @SerializedName("role_name")
    val roleName: String,
    @SerializedName("course_name")
    val courseName: String,
    @SerializedName("course")
    val courseCode: String,
    @SerializedName("module")
    val moduleCode: String,
    @SerializedName("module_name")
    val moduleName: String,
    @SerializedName("certificate_url")
    val certificateUrl: String,
    val username: String,
    val userId: String,
    val groupId: String
)
