/*
 * Converts DigitalCertificate to and from JSON with Moshi. fromJson collects each known key into a
 * local, builds a first object from the two required fields only to read the constructor defaults,
 * then builds a second object that takes each value read or else that default. selectedAnswer is
 * set last as a property. toJson writes all six keys in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ADAPTER TO CONVERT DIGITAL CERTIFICATE, INCLUDING ITS SELECTED MY PAIR, TO AND FROM JSON
 */
class DigitalCertificateJsonAdapter(moshi: Moshi) : JsonAdapter<DigitalCertificate>() {
    /**
     * Positions here are the case numbers in fromJson; optionSelected and selectedAnswer are the
     * only names read into nullable locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionText", "answer",
        "options", "type", "optionSelected", "selectedAnswer")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "questionText")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "options")
    private val nullableMyPairAdapter: JsonAdapter<MyPair?> = moshi.adapter(MyPair::class.java,
        emptySet(), "optionSelected")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "selectedAnswer")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DigitalCertificate" + ")"
    }

    override fun fromJson(reader: JsonReader): DigitalCertificate {
        var questionText: String? = null
        var answer: String? = null
        var options_: List<String>? = null
        var type: String? = null
        var optionSelected: MyPair? = null
        // The Set flags record whether the key appeared at all, so whatever the adapter read for
        // it replaces the default, while an absent key falls back to the default.
        var optionSelectedSet = false
        var selectedAnswer: String? = null
        var selectedAnswerSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key is skipped with its value; a repeated key overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> questionText = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'questionText' was null at ${reader.path}")
                1 -> answer = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'answer' was null at ${reader.path}")
                2 -> options_ = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'options_' was null at ${reader.path}")
                3 -> type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                4 -> {
                    optionSelected = nullableMyPairAdapter.fromJson(reader)
                    optionSelectedSet = true
                }
                5 -> {
                    selectedAnswer = nullableStringAdapter.fromJson(reader)
                    selectedAnswerSet = true
                }
            }
        }
        reader.endObject()
        // Built only so the defaults of options, type and optionSelected can be read from it; for
        // example, with no "type" key the result's type is the empty string and options is an
        // empty list.
        val result = DigitalCertificate(
            questionText ?: throw JsonDataException("Required property 'questionText' missing at ${reader.path}"),
            answer ?: throw JsonDataException("Required property 'answer' missing at ${reader.path}"))
        // userAnswer is passed as null here, since no key in options maps to it.
        val digitalCertificate = DigitalCertificate(
            result.questionText,
            result.answer,
            null,
            options_ ?: result.options,
            type ?: result.type,
            if (optionSelectedSet) optionSelected else result.optionSelected
        )
        // selectedAnswer is not a DigitalCertificate constructor parameter, so it is assigned
        // after construction; when the key is absent the value the new object already holds is
        // kept.
        digitalCertificate.selectedAnswer =
                if (selectedAnswerSet) selectedAnswer else digitalCertificate.selectedAnswer
        return digitalCertificate
    }

    override fun toJson(writer: JsonWriter, value: DigitalCertificate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionText")
        stringAdapter.toJson(writer, value.questionText)
        writer.name("answer")
        stringAdapter.toJson(writer, value.answer)
        writer.name("options")
        listOfStringAdapter.toJson(writer, value.options)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("optionSelected")
        nullableMyPairAdapter.toJson(writer, value.optionSelected)
        writer.name("selectedAnswer")
        nullableStringAdapter.toJson(writer, value.selectedAnswer)
        writer.endObject()
    }
}
