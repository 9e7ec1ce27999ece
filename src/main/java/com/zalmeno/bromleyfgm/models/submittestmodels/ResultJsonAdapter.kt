/*
 * Converts between JSON objects and Result values for Moshi, mapping thirteen string fields by
 * key. fromJson matches each key against a prebuilt options table and reads its value through one
 * shared String adapter into a local. It skips unknown keys and builds Result only after the
 * closing brace, once all keys have been read. toJson writes the same thirteen keys in table order
 * from a non-null Result. Both a JSON null value and an absent key raise JsonDataException, so
 * every field is required and non-null.
 */
package com.zalmeno.bromleyfgm.models.submittestmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Result>() {
    /**
     * Key table for selectName: the position of each name here is the index matched in fromJson's
     * when. For example "certificateScore" is 2 and "groupId" is 12, so reordering or inserting
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("submitTime",
            "submittedName", "certificateScore", "roleId", "roleName", "courseName", "courseCode",
            "moduleCode", "moduleName", "certificateUrl", "username", "userId", "groupId")

    /**
     * One String adapter, with no qualifier annotations, serves all thirteen fields in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "submitTime")

    /**
     * Fixed label, not derived from any Result contents.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Result)"

    /**
     * Reads one JSON object into a Result; the reader must be positioned at the object's start,
     * and the whole object, including any unknown keys, is consumed.
     */
    override fun fromJson(reader: JsonReader): Result {
        // Each local stays null until its key is read, which is how a missing key is detected at
        // construction; a repeated key simply overwrites the earlier value.
        var submitTime: String? = null
        var submittedName: String? = null
        var certificateScore: String? = null
        var roleId: String? = null
        var roleName: String? = null
        var courseName: String? = null
        var courseCode: String? = null
        var moduleCode: String? = null
        var moduleName: String? = null
        var certificateUrl: String? = null
        var username: String? = null
        var userId: String? = null
        var groupId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null fails here at once with a 'was null'
                    // message, distinct from the 'missing' error raised after the loop for an
                    // absent key.
                    submitTime =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'submitTime' was null at ${reader.path}")
                }
                1 -> {
                    submittedName =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'submittedName' was null at ${reader.path}")
                }
                2 -> {
                    certificateScore =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'certificateScore' was null at ${reader.path}")
                }
                3 -> {
                    roleId =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'roleId' was null at ${reader.path}")
                }
                4 -> {
                    roleName =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'roleName' was null at ${reader.path}")
                }
                5 -> {
                    courseName =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'courseName' was null at ${reader.path}")
                }
                6 -> {
                    courseCode =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'courseCode' was null at ${reader.path}")
                }
                7 -> {
                    moduleCode =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'moduleCode' was null at ${reader.path}")
                }
                8 -> {
                    moduleName =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'moduleName' was null at ${reader.path}")
                }
                9 -> {
                    certificateUrl =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'certificateUrl' was null at ${reader.path}")
                }
                10 -> {
                    username =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'username' was null at ${reader.path}")
                }
                11 -> {
                    userId =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                }
                12 -> {
                    groupId =
                            stringAdapter.fromJson(reader)
                                    ?: throw JsonDataException("Non-null value 'groupId' was null at ${reader.path}")
                }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it must be skipped
                    // before its value; for example {"extra":1} drops both name and value and the
                    // loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Checks for missing fields happen only after the whole object is read, so an error names
        // the first absent field in constructor order, not JSON order.
        reader.endObject()
        // Arguments follow the options order; the first null local in this list is reported as
        // missing, e.g. roleId when only the first three keys were sent.
        return Result(submitTime ?: throw JsonDataException("Required property 'submitTime' missing at ${reader.path}"),
                submittedName
                        ?: throw JsonDataException("Required property 'submittedName' missing at ${reader.path}"),
                certificateScore
                        ?: throw JsonDataException("Required property 'certificateScore' missing at ${reader.path}"), roleId
                        ?: throw JsonDataException("Required property 'roleId' missing at ${reader.path}"),
                roleName ?: throw JsonDataException("Required property 'roleName' missing at ${reader.path}"),
                courseName ?: throw JsonDataException("Required property 'courseName' missing at ${reader.path}"),
                courseCode ?: throw JsonDataException("Required property 'courseCode' missing at ${reader.path}"),
                moduleCode ?: throw JsonDataException("Required property 'moduleCode' missing at ${reader.path}"),
                moduleName ?: throw JsonDataException("Required property 'moduleName' missing at ${reader.path}"),
                certificateUrl
                        ?: throw JsonDataException("Required property 'certificateUrl' missing at ${reader.path}"),
                username ?: throw JsonDataException("Required property 'username' missing at ${reader.path}"),
                userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}"),
                groupId ?: throw JsonDataException("Required property 'groupId' missing at ${reader.path}"))
    }

    /**
     * Writes all thirteen fields in options order, so output keys always appear in the same
     * sequence regardless of the order they were read in.
     */
    override fun toJson(writer: JsonWriter, value: Result?) {
        if (value == null) {
            // A null Result is rejected rather than written as JSON null; wrapping this adapter
            // with nullSafe() allows that.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("submitTime")
        stringAdapter.toJson(writer, value.submitTime)
        writer.name("submittedName")
        stringAdapter.toJson(writer, value.submittedName)
        writer.name("certificateScore")
        stringAdapter.toJson(writer, value.certificateScore)
        writer.name("roleId")
        stringAdapter.toJson(writer, value.roleId)
        writer.name("roleName")
        stringAdapter.toJson(writer, value.roleName)
        writer.name("courseName")
        stringAdapter.toJson(writer, value.courseName)
        writer.name("courseCode")
        stringAdapter.toJson(writer, value.courseCode)
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value.moduleCode)
        writer.name("moduleName")
        stringAdapter.toJson(writer, value.moduleName)
        writer.name("certificateUrl")
        stringAdapter.toJson(writer, value.certificateUrl)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("groupId")
        stringAdapter.toJson(writer, value.groupId)
        writer.endObject()
    }
}
