/*
 * Reads and writes MyPair as a JSON object with a string key "one" and an integer key "two".
 * fromJson gathers both values in nullable locals while it scans the keys in any order. It skips
 * unknown keys and throws JsonDataException when either value is null or missing. toJson writes
 * both keys in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.questionmodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyPairJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyPair>() {
    private val options: JsonReader.Options = JsonReader.Options.of("one", "two")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "one")

    /**
     * Looked up with the primitive int class, so "two" must be a JSON number that fits an Int; a
     * value such as 1.5 makes reading fail.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "two")

    override fun fromJson(reader: JsonReader): MyPair {
        var one: String? = null
        var two: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    one = stringAdapter.fromJson(reader)
                    if (one == null) {
                        throw JsonDataException("Non-null value 'one' was null at " + reader.path)
                    }
                }
                1 -> {
                    // Read into a local first so that an explicit JSON null for "two" becomes an
                    // error before it is stored.
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw JsonDataException("Non-null value 'two' was null at " + reader.path)
                    }
                    two = result
                }
                -1 -> {
                    // Any key other than "one" or "two" is dropped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (one == null) {
            throw JsonDataException("Required property 'one' missing at " + reader.path)
        }
        // Example: {"one":"a"} passes the first check but fails here, because two was never
        // assigned.
        if (two == null) {
            throw JsonDataException("Required property 'two' missing at " + reader.path)
        }
        return MyPair(one, two)
    }

    override fun toJson(writer: JsonWriter, value: MyPair?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("one")
        stringAdapter.toJson(writer, value.one)

        writer.name("two")
        intAdapter.toJson(writer, value.two)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyPair)"
}
