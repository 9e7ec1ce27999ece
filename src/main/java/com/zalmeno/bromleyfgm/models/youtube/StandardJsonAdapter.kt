/*
 * Converts Standard to and from a JSON object with a single url key. fromJson reads only url and
 * skips every other key. When url is absent, it falls back to the default url. toJson always
 * writes the url key, even when it holds the default.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StandardJsonAdapter(moshi: Moshi) : JsonAdapter<Standard>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(Standard)"

    override fun fromJson(reader: JsonReader): Standard {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A url given as JSON null throws instead of taking the default.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'url' was null at ${reader.path}"
                    )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties fall back to the class defaults
        val result = Standard()
        // The default instance is built only to read the constructor default, so {} yields the
        // same url as Standard().
        return Standard(url ?: result.url)
    }

    override fun toJson(writer: JsonWriter, value: Standard?) {
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
