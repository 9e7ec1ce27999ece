/*
 * Converts ConfidenceTest to and from JSON with Moshi. fromJson walks the object's keys, matches
 * each against options and reads its value with the string or boolean adapter, then builds the
 * object once every key is read. toJson writes the three properties in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ADAPTER TO CONVERT CONFIDENCE TEST TO AND FROM JSON
 */
class ConfidenceTestJsonAdapter(moshi: Moshi) : JsonAdapter<ConfidenceTest>() {
    /**
     * The position of each name here is the case number used in fromJson, so reordering these
     * names changes which field a key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("questionText", "answer", "explanationText")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "questionText")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "answer")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ConfidenceTest" + ")"
    }

    override fun fromJson(reader: JsonReader): ConfidenceTest {
        var questionText: String? = null
        var answer: Boolean? = null
        var explanationText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for an unknown key, which is skipped
            // together with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> questionText = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'questionText' was null at ${reader.path}")
                1 -> answer = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'answer' was null at ${reader.path}")
                2 -> explanationText = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'explanationText' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // An explicit JSON null fails inside the loop, whereas a key that never appeared fails
        // here with 'missing'; for example {"questionText":"Q","answer":true} throws for
        // explanationText.
        return ConfidenceTest(
            questionText ?: throw JsonDataException("Required property 'questionText' missing at ${reader.path}"),
            answer ?: throw JsonDataException("Required property 'answer' missing at ${reader.path}"),
            explanationText ?: throw JsonDataException("Required property 'explanationText' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfidenceTest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionText")
        stringAdapter.toJson(writer, value.questionText)
        writer.name("answer")
        booleanAdapter.toJson(writer, value.answer)
        writer.name("explanationText")
        stringAdapter.toJson(writer, value.explanationText)
        writer.endObject()
    }
}
