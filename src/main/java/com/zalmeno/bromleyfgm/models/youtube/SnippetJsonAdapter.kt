/*
 * Reads and writes Snippet as a JSON object with the keys thumbnails, title and videoId. fromJson
 * matches each key against a fixed options table and hands nested values to adapters supplied by
 * Moshi. It then builds a Snippet, taking any absent field from a default-constructed instance.
 * toJson always writes all three keys in that fixed order.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SnippetJsonAdapter(moshi: Moshi) : JsonAdapter<Snippet>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("thumbnails", "title", "videoId")

    private val thumbnailsAdapter: JsonAdapter<Thumbnails> =
        moshi.adapter(Thumbnails::class.java, emptySet(), "thumbnails")

    /**
     * One String adapter is reused for both title and videoId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(Snippet)"

    override fun fromJson(reader: JsonReader): Snippet {
        var thumbnails: Thumbnails? = null
        var title: String? = null
        var videoId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index 0, 1 or 2, or -1 for any other key, which falls
            // through to else.
            when (reader.selectName(options)) {
                // A key holding JSON null throws instead of taking the default; only a missing key
                // uses the default.
                0 -> thumbnails = thumbnailsAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'thumbnails' was null at ${reader.path}"
                    )
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'title' was null at ${reader.path}"
                    )
                2 -> videoId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'videoId' was null at ${reader.path}"
                    )
                else -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties fall back to the class defaults
        val result = Snippet()
        // For example, {"title":"x"} keeps the title x and takes thumbnails and videoId from
        // Snippet().
        return Snippet(
            thumbnails ?: result.thumbnails,
            title ?: result.title,
            videoId ?: result.videoId
        )
    }

    override fun toJson(writer: JsonWriter, value: Snippet?) {
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("thumbnails")
        thumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("videoId")
        stringAdapter.toJson(writer, value.videoId)
        writer.endObject()
    }
}
