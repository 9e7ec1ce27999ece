/*
 * Maps Questions to a JSON object whose keys DigitalCertificate and ConfidenceTest each hold an
 * array. The elements are converted by list adapters built from the element types, so the result
 * depends on the adapters that this Moshi instance supplies for DigitalCertificate and
 * ConfidenceTest. fromJson requires both arrays to be present and non-null. toJson always writes
 * both.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class QuestionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Questions>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("DigitalCertificate", "ConfidenceTest")

    /**
     * Types.newParameterizedType builds List<DigitalCertificate> at runtime, because a generic
     * list type cannot be passed as a plain class.
     */
    private val listOfDigitalCertificateAdapter: JsonAdapter<List<DigitalCertificate>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DigitalCertificate::class.java),
        emptySet(), "digitalCertificate")

    private val listOfConfidenceTestAdapter: JsonAdapter<List<ConfidenceTest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConfidenceTest::class.java),
        emptySet(), "confidenceTest")

    override fun fromJson(reader: JsonReader): Questions {
        var digitalCertificate: List<DigitalCertificate>? = null
        var confidenceTest: List<ConfidenceTest>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    digitalCertificate =
                            listOfDigitalCertificateAdapter.fromJson(reader)
                    // An explicit null array is an error, but an empty array [] is accepted and
                    // gives an empty list.
                    if (digitalCertificate == null) {
                        throw JsonDataException("Non-null value 'digitalCertificate' was null at " +
                                reader.path)
                    }
                }
                1 -> {
                    confidenceTest = listOfConfidenceTestAdapter.fromJson(reader)
                    if (confidenceTest == null) {
                        throw JsonDataException("Non-null value 'confidenceTest' was null at " +
                                reader.path)
                    }
                }
                -1 -> {
                    // Matching is exact, so a lowercase digitalCertificate key is skipped here and
                    // the field then counts as missing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"DigitalCertificate":[]} reaches the next check with confidenceTest still null
        // and throws with the reader's path.
        if (digitalCertificate == null) {
            throw JsonDataException("Required property 'digitalCertificate' missing at " +
                    reader.path)
        }
        if (confidenceTest == null) {
            throw JsonDataException("Required property 'confidenceTest' missing at " +
                    reader.path)
        }
        return Questions(digitalCertificate,
        confidenceTest)
    }

    override fun toJson(writer: JsonWriter, value: Questions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DigitalCertificate")
        listOfDigitalCertificateAdapter.toJson(writer, value.digitalCertificate)

        writer.name("ConfidenceTest")
        listOfConfidenceTestAdapter.toJson(writer, value.confidenceTest)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Questions)"
}
