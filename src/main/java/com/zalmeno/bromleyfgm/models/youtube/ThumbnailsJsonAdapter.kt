/*
 * Converts Thumbnails to and from a JSON object, reading only the standard key. The value under
 * that key goes to the Standard adapter obtained from Moshi. Every other key is skipped, and an
 * absent standard falls back to Standard(). toJson writes only the standard key.
 */
package com.zalmeno.bromleyfgm.models.youtube

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("standard")

    /**
     * Moshi supplies the adapter for the nested object, so parsing recurses into Standard's own
     * adapter.
     */
    private val standardAdapter: JsonAdapter<Standard> =
        moshi.adapter(Standard::class.java, emptySet(), "standard")

    override fun toString(): String = "GeneratedJsonAdapter(Thumbnails)"

    override fun fromJson(reader: JsonReader): Thumbnails {
        var standard: Standard? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A standard key holding JSON null throws; the default applies only when the key
                // is missing altogether.
                0 -> standard = standardAdapter.fromJson(reader)
                    ?: throw JsonDataException(
                        "Non-null value 'standard' was null at ${reader.path}"
                    )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing properties fall back to the class defaults
        val result = Thumbnails()
        return Thumbnails(standard ?: result.standard)
    }

    override fun toJson(writer: JsonWriter, value: Thumbnails?) {
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("standard")
        standardAdapter.toJson(writer, value.standard)
        writer.endObject()
    }
}
