/*
 * Converts YouTubeApiResponse to and from a JSON object holding an items array. fromJson reads
 * items through a list adapter built for the parameterized MutableList<YouTubeItems> type and
 * skips every other key. It fails when items is null or absent, because the property has no
 * default. toJson writes only items.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class YouTubeApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<YouTubeApiResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi parses each array element with
     * the YouTubeItems adapter.
     */
    private val mutableListOfYouTubeItemsAdapter: JsonAdapter<MutableList<YouTubeItems>> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, YouTubeItems::class.java),
            emptySet(),
            "items"
        )

    override fun toString(): String = "GeneratedJsonAdapter(YouTubeApiResponse)"

    override fun fromJson(reader: JsonReader): YouTubeApiResponse {
        var items: MutableList<YouTubeItems>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = mutableListOfYouTubeItemsAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'items' was null at ${reader.path}"
                    )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Unlike the other models, items has no default, so an object without it, e.g. {}, throws
        // JsonDataException here.
        return YouTubeApiResponse(
            items = items
                ?: throw JsonDataException("Required property 'items' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: YouTubeApiResponse?) {
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("items")
        mutableListOfYouTubeItemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
