/*
 * Converts between a JSON object with "url" and "height" and a Logo value. fromJson stores each
 * known key in a nullable local and skips all others. After the closing brace it requires both
 * keys to be set and otherwise throws JsonDataException. toJson writes url, then height.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LogoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Logo>() {
    /**
     * Position sets selectName's result: "url" is 0, "height" is 1 and anything else is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "height")

    /**
     * The same adapter reads both fields; "url" only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    override fun fromJson(reader: JsonReader): Logo {
        var url: String? = null
        var height: String? = null

        // Keys may come in any order, and a duplicate overwrites the earlier value.
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> url = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                    1 -> height = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'height' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()

            // Absence is checked only here, so {} fails on 'url' first.
            Logo(
                url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
                height = height ?: throw JsonDataException("Required property 'height' missing at ${reader.path}")
            )
        }
    }

    /**
     * Writes nothing and throws when the value is null.
     */
    override fun toJson(writer: JsonWriter, value: Logo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("url")
            stringAdapter.toJson(writer, value.url)
            name("height")
            stringAdapter.toJson(writer, value.height)
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Logo)"
    }
}
