/*
 * Reads and writes YouTubeLink as a JSON object with a single "code" string, using the String
 * adapter looked up from the Moshi instance passed in. Unknown keys are skipped on input, so only
 * "code" affects the result.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YouTubeLinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YouTubeLink>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): YouTubeLink {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null value fails inside the loop, but an object with no "code" key fails here. For
        // example, {"code":"x","extra":1} yields YouTubeLink("x").
        return YouTubeLink(
            code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: YouTubeLink?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(YouTubeLink)"
}
