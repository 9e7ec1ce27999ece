/*
 * Reads RoleSections' single file string from a JSON object, skipping every other key, and writes
 * it back as a one-key object. For example, {"file":"x.json","extra":1} reads as
 * RoleSections("x.json").
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * file is required. A missing file throws once the object is read, and an explicit null throws at
 * once.
 */
class RoleSectionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoleSections>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "file")

    override fun fromJson(reader: JsonReader): RoleSections {
        var file: String? = null

        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // An explicit null throws at once, and a repeated file key overwrites the
                    // earlier value.
                    0 -> file = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'file' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // selectName leaves an unmatched name unread, so both the name and its
                        // value must be skipped here.
                        skipValue()
                    }
                }
            }
            endObject()

            // A missing file key is found only here, after the whole object has been read.
            RoleSections(
                file = file ?: throw JsonDataException("Required property 'file' missing at ${reader.path}")
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RoleSections?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("file")
            stringAdapter.toJson(writer, value.file)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RoleSections)"
    }
}
