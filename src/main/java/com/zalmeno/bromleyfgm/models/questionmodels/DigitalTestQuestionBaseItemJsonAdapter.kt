/*
 * Converts DigitalTestQuestionBaseItem to and from a JSON object with the keys questionText,
 * answer and selectedAnswer. fromJson reads the keys in any order into nullable locals, rejects a
 * missing or null questionText or answer, and then builds the item. toJson writes all three keys
 * in a fixed order. Both String adapters are looked up once in the constructor and reused for
 * every call.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DigitalTestQuestionBaseItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DigitalTestQuestionBaseItem>() {
    /**
     * The position of each name here is the number selectName returns, so this order must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("questionText", "answer", "selectedAnswer")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "questionText")

    /**
     * Used only for selectedAnswer, whose null result is stored as is, unlike the checked results
     * of stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "selectedAnswer")

    override fun fromJson(reader: JsonReader): DigitalTestQuestionBaseItem {
        var questionText: String? = null
        var answer: String? = null
        var selectedAnswer: String? = null
        // Records whether selectedAnswer appeared at all, so an explicit JSON null can be told
        // apart from an absent key.
        var selectedAnswerSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    questionText = stringAdapter.fromJson(reader)
                    if (questionText == null) {
                        throw JsonDataException("Non-null value 'questionText' was null at " +
                                reader.path)
                    }
                }
                1 -> {
                    answer = stringAdapter.fromJson(reader)
                    if (answer == null) {
                        throw JsonDataException("Non-null value 'answer' was null at " +
                                reader.path)
                    }
                }
                2 -> {
                    selectedAnswer = nullableStringAdapter.fromJson(reader)
                    selectedAnswerSet = 1
                }
                -1 -> {
                    // Unknown keys lose both name and value, so
                    // {"questionText":"Q","answer":"A","hint":1} reads as if hint were absent.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject because either key may come anywhere in the object; a
        // repeated key keeps its last value.
        if (questionText == null) {
            throw JsonDataException("Required property 'questionText' missing at " +
                    reader.path)
        }
        if (answer == null) {
            throw JsonDataException("Required property 'answer' missing at " + reader.path)
        }
        // Uses the constructor default for selectedAnswer when it was absent from the JSON
        val result = DigitalTestQuestionBaseItem(questionText,
        answer)
        // Example: {"questionText":"Q","answer":"A"} leaves selectedAnswerSet at 0, so
        // selectedAnswer comes from result and is null.
        return DigitalTestQuestionBaseItem(questionText,
        answer,
        if (selectedAnswerSet == 0) result.selectedAnswer else selectedAnswer)
    }

    override fun toJson(writer: JsonWriter, value: DigitalTestQuestionBaseItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("questionText")
        stringAdapter.toJson(writer, value.questionText)

        writer.name("answer")
        stringAdapter.toJson(writer, value.answer)

        // Written even when null, as JSON null, so reading this output back sets selectedAnswerSet
        // to 1.
        writer.name("selectedAnswer")
        nullableStringAdapter.toJson(writer, value.selectedAnswer)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DigitalTestQuestionBaseItem)"
}
