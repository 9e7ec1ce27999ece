/*
 * Converts Content to and from a JSON object using Moshi's streaming reader and writer. The
 * constructor gets one adapter per value type from the Moshi instance. fromJson matches each key
 * against a fixed name table and hands its value to the matching adapter. It keeps each result in
 * a nullable local and builds Content only after the whole object is read. toJson writes the same
 * nine keys in a fixed order. Both directions reject null: an explicit JSON null, a missing key,
 * or a null Content passed to toJson each raise an exception.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must use the same order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "confidenceTestTitle",
            "isComingSoon",
            "moduleCode",
            "digitalTestIcon",
            "courseCode",
            "questions",
            "digitalTestTitle",
            "confidenceTestIcon",
            "sections"
        )

    /**
     * One String adapter serves all seven string fields; the trailing name is only passed to Moshi
     * as the property being adapted.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "confidenceTestTitle")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isComingSoon")

    /**
     * The adapter for sections is looked up by the parameterized type List<Sections>, so each
     * element goes through whatever adapter Moshi has for Sections.
     */
    private val listOfSectionsAdapter: JsonAdapter<List<Sections>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Sections::class.java), emptySet(), "sections")

    override fun fromJson(reader: JsonReader): Content {
        // Each local stays null until its key is read, which is how a missing key is told apart
        // from a read value once the loop ends.
        var confidenceTestTitle: String? = null
        var isComingSoon: Boolean? = null
        var moduleCode: String? = null
        var digitalTestIcon: String? = null
        var courseCode: String? = null
        var questions: String? = null
        var digitalTestTitle: String? = null
        var confidenceTestIcon: String? = null
        var sections: List<Sections>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known name and -1 for any other key; a key that
            // appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null is refused here, right where the value is read, so the
                // error path points at that key rather than at the end of the object.
                0 -> confidenceTestTitle = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'confidenceTestTitle' was null at ${reader.path}")
                1 -> isComingSoon = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isComingSoon' was null at ${reader.path}")
                2 -> moduleCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'moduleCode' was null at ${reader.path}")
                3 -> digitalTestIcon = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'digitalTestIcon' was null at ${reader.path}")
                4 -> courseCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'courseCode' was null at ${reader.path}")
                5 -> questions = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'questions' was null at ${reader.path}")
                6 -> digitalTestTitle = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'digitalTestTitle' was null at ${reader.path}")
                7 -> confidenceTestIcon = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'confidenceTestIcon' was null at ${reader.path}")
                8 -> sections = listOfSectionsAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sections' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the next hasNext/selectName
                    // would read the unknown value as if it were a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with any local still null means the key never appeared; for example,
        // an object without "sections" fails here even if every other field is present.
        return Content(
            confidenceTestTitle = confidenceTestTitle ?: throw JsonDataException("Required property 'confidenceTestTitle' missing at ${reader.path}"),
            isComingSoon = isComingSoon ?: throw JsonDataException("Required property 'isComingSoon' missing at ${reader.path}"),
            moduleCode = moduleCode ?: throw JsonDataException("Required property 'moduleCode' missing at ${reader.path}"),
            digitalTestIcon = digitalTestIcon
                    ?: throw JsonDataException("Required property 'digitalTestIcon' missing at ${reader.path}"),
            courseCode = courseCode ?: throw JsonDataException("Required property 'courseCode' missing at ${reader.path}"),
            questions = questions ?: throw JsonDataException("Required property 'questions' missing at ${reader.path}"),
            digitalTestTitle = digitalTestTitle
                    ?: throw JsonDataException("Required property 'digitalTestTitle' missing at ${reader.path}"),
            confidenceTestIcon = confidenceTestIcon
                    ?: throw JsonDataException("Required property 'confidenceTestIcon' missing at ${reader.path}"),
            sections = sections ?: throw JsonDataException("Required property 'sections' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            // This adapter never writes null itself; callers that need a nullable Content must
            // wrap it in nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, matching the name table, regardless of the order
        // they had in any input.
        writer.beginObject()
        writer.name("confidenceTestTitle")
        stringAdapter.toJson(writer, value.confidenceTestTitle)
        writer.name("isComingSoon")
        booleanAdapter.toJson(writer, value.isComingSoon)
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value.moduleCode)
        writer.name("digitalTestIcon")
        stringAdapter.toJson(writer, value.digitalTestIcon)
        writer.name("courseCode")
        stringAdapter.toJson(writer, value.courseCode)
        writer.name("questions")
        stringAdapter.toJson(writer, value.questions)
        writer.name("digitalTestTitle")
        stringAdapter.toJson(writer, value.digitalTestTitle)
        writer.name("confidenceTestIcon")
        stringAdapter.toJson(writer, value.confidenceTestIcon)
        writer.name("sections")
        listOfSectionsAdapter.toJson(writer, value.sections)
        writer.endObject()
    }

    /**
     * Fixed label naming the adapted type, shown when the adapter is printed, for example in logs
     * or error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Content)"
    }
}
