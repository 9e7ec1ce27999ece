/*
 * Converts between a JSON object and a Courses value using a Moshi JsonReader and JsonWriter. The
 * constructor asks the given Moshi for a Boolean, a String and a List<Modules> adapter once, and
 * fromJson and toJson reuse them on every call. Reading puts each of the six known keys into its
 * own nullable local and skips any other key. It builds the Courses only after the closing brace,
 * so every key must be present and non-null. Writing always emits the same six keys in a fixed
 * order.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CoursesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Courses>() {
    /**
     * selectName returns an index into this list, so this order must match the 0 to 5 branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isComingSoon", "code",
        "accentColor", "subGroup", "icon", "modules")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isComingSoon")

    /**
     * One String adapter serves code, accentColor, subGroup and icon; the "code" argument only
     * labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * Each list element is read and written by whatever adapter the Moshi instance supplies for
     * Modules.
     */
    private val listOfModulesAdapter: JsonAdapter<List<Modules>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Modules::class.java), emptySet(),
            "modules")

    override fun fromJson(reader: JsonReader): Courses {
        var isComingSoon: Boolean? = null
        var code: String? = null
        var accentColor: String? = null
        var subGroup: String? = null
        var icon: String? = null
        var modules: List<Modules>? = null

        // A key seen twice keeps its last value, since each branch just overwrites its local.
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> isComingSoon = booleanAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'isComingSoon' was null at ${reader.path}")
                    1 -> code = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'code' was null at ${reader.path}")
                    2 -> accentColor = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'accentColor' was null at ${reader.path}")
                    3 -> subGroup = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'subGroup' was null at ${reader.path}")
                    4 -> icon = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
                    5 -> modules = listOfModulesAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'modules' was null at ${reader.path}")
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            // endObject must follow the loop so the reader is past this object before the
            // required-property checks run.
            endObject()

            // Missing keys are checked in argument order, so {"code":"A"} fails first on
            // 'isComingSoon', not on the later absent fields.
            Courses(
                isComingSoon = isComingSoon ?: throw JsonDataException(
                    "Required property 'isComingSoon' missing at ${reader.path}"),
                code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
                accentColor = accentColor ?: throw JsonDataException(
                    "Required property 'accentColor' missing at ${reader.path}"),
                subGroup = subGroup ?: throw JsonDataException(
                    "Required property 'subGroup' missing at ${reader.path}"),
                icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
                modules = modules ?: throw JsonDataException(
                    "Required property 'modules' missing at ${reader.path}")
            )
        }
    }

    /**
     * A null value is refused here instead of being written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Courses?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("isComingSoon")
            booleanAdapter.toJson(writer, value.isComingSoon)
            name("code")
            stringAdapter.toJson(writer, value.code)
            name("accentColor")
            stringAdapter.toJson(writer, value.accentColor)
            name("subGroup")
            stringAdapter.toJson(writer, value.subGroup)
            name("icon")
            stringAdapter.toJson(writer, value.icon)
            name("modules")
            listOfModulesAdapter.toJson(writer, value.modules)
            endObject()
        }
    }

    /**
     * This is the label shown when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Courses)"
    }
}
