/*
 * Reads and writes Organisation by hand with Moshi's streaming API. fromJson matches each name
 * against a prebuilt options table, keeps each string in a nullable local, and builds the object
 * only after endObject, so keys may come in any order and unknown ones are skipped. toJson writes
 * both fields through the same string adapter, in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Both keys are required. A missing key throws once the object is read, and an explicit null
 * throws at once.
 */
class OrganisationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Organisation>() {
    /**
     * Index 0 is organisationCode and 1 is functionAccessCode, and the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("organisationCode", "functionAccessCode")

    /**
     * The last argument only names the property in error messages; the same adapter reads and
     * writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "organisationCode")

    override fun fromJson(reader: JsonReader): Organisation {
        var organisationCode: String? = null
        var functionAccessCode: String? = null

        return reader.run {
            beginObject()
            while (hasNext()) {
                // selectName returns the matching index in options, or -1, and it consumes the
                // name only on a match, which is why the -1 branch must call skipName itself.
                when (selectName(options)) {
                    // An explicit null, as in {"organisationCode": null}, throws here at the
                    // field's path, before any later keys are read.
                    0 -> organisationCode = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'organisationCode' was null at ${reader.path}")
                    1 -> functionAccessCode = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'functionAccessCode' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()

            // Duplicate keys are not rejected, so the last value read wins; a missing key is
            // noticed only here, after the whole object is consumed.
            Organisation(
                organisationCode = organisationCode ?: throw JsonDataException("Required property 'organisationCode' missing at ${reader.path}"),
                functionAccessCode = functionAccessCode ?: throw JsonDataException("Required property 'functionAccessCode' missing at ${reader.path}")
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Organisation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("organisationCode")
            stringAdapter.toJson(writer, value.organisationCode)
            name("functionAccessCode")
            stringAdapter.toJson(writer, value.functionAccessCode)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Organisation)"
    }
}
