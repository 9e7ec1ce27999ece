/*
 * Maps a JSON object whose "YouTubeLink" key holds an array to YoutubeIdResponse, and writes it
 * back in the same shape. The list adapter is built from a List<YouTubeLink> parameterized type,
 * so each element is decoded by whatever adapter Moshi supplies for YouTubeLink. All other keys
 * are skipped.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class YoutubeIdResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<YoutubeIdResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("YouTubeLink")

    /**
     * "youTubeLink" here is the Kotlin property name, while options and toJson use the JSON key
     * "YouTubeLink".
     */
    private val listOfYouTubeLinkAdapter: JsonAdapter<List<YouTubeLink>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, YouTubeLink::class.java),
            emptySet(),
            "youTubeLink",
        )

    override fun fromJson(reader: JsonReader): YoutubeIdResponse {
        var youTubeLink: List<YouTubeLink>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> youTubeLink = listOfYouTubeLinkAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'youTubeLink' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit null both throw JsonDataException, so only an empty array
        // yields no links. For example, {"YouTubeLink":[]} gives an empty list.
        return YoutubeIdResponse(
            youTubeLink = youTubeLink
                ?: throw JsonDataException("Required property 'youTubeLink' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: YoutubeIdResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("YouTubeLink")
        listOfYouTubeLinkAdapter.toJson(writer, value.youTubeLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(YoutubeIdResponse)"
}
