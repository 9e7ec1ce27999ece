/*
 * Converts between a JSON object and a Modules value, the element type of a course's module list.
 * The constructor fetches a String adapter and a List<RoleSections> adapter from Moshi once.
 * fromJson fills three nullable locals while looping over keys and skips unknown keys. It
 * constructs Modules only after endObject, so a missing or null "code", "name" or "roleSections"
 * raises JsonDataException. toJson emits the three keys in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Modules>() {
    /**
     * This order defines selectName's indexes 0, 1 and 2 used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "roleSections")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * Nested role sections are handled by whatever adapter Moshi supplies for RoleSections, so its
     * rules apply inside each list element.
     */
    private val listOfRoleSectionsAdapter: JsonAdapter<List<RoleSections>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RoleSections::class.java),
            emptySet(), "roleSections")

    override fun fromJson(reader: JsonReader): Modules {
        var code: String? = null
        var name: String? = null
        var roleSections: List<RoleSections>? = null

        // Keys may arrive in any order, and repeated keys overwrite earlier ones.
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> code = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                    1 -> name = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                    2 -> roleSections = listOfRoleSectionsAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'roleSections' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()

            // Checks run in argument order, so {"name":"N"} fails on 'code'. An empty roleSections
            // array is accepted.
            Modules(
                code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                roleSections = roleSections ?: throw JsonDataException(
                    "Required property 'roleSections' missing at ${reader.path}")
            )

        }
    }

    /**
     * Rejects a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Modules?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("code")
            stringAdapter.toJson(writer, value.code)
            name("name")
            stringAdapter.toJson(writer, value.name)
            name("roleSections")
            listOfRoleSectionsAdapter.toJson(writer, value.roleSections)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Modules)"
    }
}
