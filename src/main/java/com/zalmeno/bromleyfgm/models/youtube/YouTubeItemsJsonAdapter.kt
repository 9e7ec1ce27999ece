/*
 * Converts a JSON object with "snippet" and "type" keys to and from YouTubeItems, handing each
 * value to a Moshi adapter obtained once at construction. Reading walks the object's names and
 * stores each value in a local variable, then builds the result at the end. Keys may therefore
 * arrive in any order, and a repeated key keeps its last value.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YouTubeItemsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YouTubeItems>() {
    /**
     * Index order matters here: selectName returns 0 for "snippet" and 1 for "type", which must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("snippet", "type")
    private val snippetAdapter: JsonAdapter<Snippet> = moshi.adapter(Snippet::class.java, emptySet(), "snippet")
    private val typeAdapter: JsonAdapter<TYPEYT> = moshi.adapter(TYPEYT::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): YouTubeItems {
        var snippet: Snippet? = null
        var type: TYPEYT? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> snippet = this.snippetAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'snippet' was null at ${reader.path}")
                1 -> type = this.typeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key takes its value from a no-argument YouTubeItems. A key that is present but
        // holds JSON null has already thrown inside the loop.
        val defaultInstance = YouTubeItems()
        return YouTubeItems(
            snippet = snippet ?: defaultInstance.snippet,
            type = type ?: defaultInstance.type,
        )
    }

    override fun toJson(writer: JsonWriter, value: YouTubeItems?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snippet")
        this.snippetAdapter.toJson(writer, value.snippet)
        writer.name("type")
        this.typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(YouTubeItems)"
}
