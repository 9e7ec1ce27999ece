package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads a JSON object whose keys the app does not use: every key is skipped with its whole value,
 * and an empty object is written back.
 */
abstract class KeySkippingJsonAdapter<T : Any>(private val name: String, private val create: () -> T) :
    JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T {
        return reader.run {
            beginObject()
            while (hasNext()) {
                skipName()
                skipValue()
            }
            endObject()
            create()
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter($name)"
    }
}
