/*
 * Converts DigitalTestHeader to and from JSON with Moshi, keeping only selectedAnswer: toJson
 * writes just that key, and fromJson builds a header with the default empty title and copies
 * selectedAnswer onto it. The header title is therefore not stored, so a round trip of a header
 * titled "Intro" returns one with an empty title.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ADAPTER TO CONVERT DIGITAL TEST HEADER TO AND FROM JSON, ONLY THE SELECTED ANSWER IS KEPT
 */
class DigitalTestHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalTestHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("selectedAnswer")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "selectedAnswer")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DigitalTestHeader" + ")"
    }

    override fun fromJson(reader: JsonReader): DigitalTestHeader {
        var selectedAnswer: String? = null
        var selectedAnswerSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    selectedAnswer = nullableStringAdapter.fromJson(reader)
                    selectedAnswerSet = true
                }
            }
        }
        reader.endObject()
        // selectedAnswer is set after construction; if the key was absent, the value the new
        // header already holds is kept, while a key present with null replaces it.
        val result = DigitalTestHeader()
        result.selectedAnswer = if (selectedAnswerSet) selectedAnswer else result.selectedAnswer
        return result
    }

    override fun toJson(writer: JsonWriter, value: DigitalTestHeader?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selectedAnswer")
        nullableStringAdapter.toJson(writer, value.selectedAnswer)
        writer.endObject()
    }
}
