/*
 * Converts between a two-key JSON object and a Locations value. fromJson gathers "file" and
 * "title" into nullable locals and skips any other key. It builds Locations only after the object
 * closes, throwing JsonDataException when either key is absent or null. toJson always writes both
 * keys in that order.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Locations>() {
    /**
     * selectName returns 0 for "file", 1 for "title" and -1 otherwise, matching the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("file", "title")

    /**
     * Shared by both fields; "file" only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "file")

    override fun fromJson(reader: JsonReader): Locations {
        var file: String? = null
        var title: String? = null

        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> file = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'file' was null at ${reader.path}")
                    1 -> title = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()

            // For {"title":"T"} this throws for 'file'; a repeated key keeps its last value.
            Locations(
                file = file ?: throw JsonDataException("Required property 'file' missing at ${reader.path}"),
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}")
            )
        }
    }

    /**
     * Throws on a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Locations?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("file")
            stringAdapter.toJson(writer, value.file)
            name("title")
            stringAdapter.toJson(writer, value.title)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Locations)"
    }
}
