/*
 * Reads and writes Header as a JSON object with the keys "img" and "videoUrl". It reuses whatever
 * adapter the Moshi instance supplies for Img, and a String adapter typed as nullable. Unknown
 * keys are skipped. "img" must be present and non-null, while "videoUrl" may be absent or null,
 * and both cases produce a null videoUrl. Writing always emits both keys in the same order and
 * refuses a null Header.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HeaderJsonAdapter(moshi: Moshi) : JsonAdapter<Header>() {

    private val options: JsonReader.Options = JsonReader.Options.of("img", "videoUrl")

    private val imgAdapter: JsonAdapter<Img> = moshi.adapter(Img::class.java, emptySet(), "img")

    /**
     * Typed as String? because videoUrl is nullable; unlike the img branch, its reads are not
     * checked for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "videoUrl")

    override fun fromJson(reader: JsonReader): Header {
        var img: Img? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> img = imgAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'img' was null at ${reader.path}")
                // An explicit null and an absent key end the same way, so {"img":{...}} and
                // {"img":{...},"videoUrl":null} give equal Headers.
                1 -> videoUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // img is only checked for absence here; a JSON null for it already failed in the loop.
        return Header(
            img = img ?: throw JsonDataException("Required property 'img' missing at ${reader.path}"),
            videoUrl = videoUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Header?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img")
        imgAdapter.toJson(writer, value.img)
        writer.name("videoUrl")
        // videoUrl is passed through even when null, so the null case is handled by the String
        // adapter and the writer.
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Header)"
    }
}
