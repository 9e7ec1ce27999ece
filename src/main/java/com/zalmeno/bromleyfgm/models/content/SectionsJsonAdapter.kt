/*
 * Converts Sections to and from a JSON object with four required keys, pages, color, icon and
 * title, none of which may be null. fromJson gathers each value into a nullable local and throws
 * as soon as a present key holds null. After the object closes, it throws for any key that never
 * appeared. toJson writes the four keys back from the fields.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SectionsJsonAdapter(moshi: Moshi) : JsonAdapter<Sections>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pages", "color", "icon", "title")

  /**
   * Moshi needs the full parameterized type List<Page> to find a list adapter whose elements are
   * decoded as Page.
   */
  private val listOfPageAdapter: JsonAdapter<List<Page>> = moshi.adapter<List<Page>>(Types.newParameterizedType(List::class.java,
      Page::class.java), emptySet(), "pages")

  /**
   * One adapter handles color, icon and title, because all three are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "color")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Sections").append(')')
    }

  override fun fromJson(reader: JsonReader): Sections {
    var _pages: List<Page>? = null
    var _color: String? = null
    var _icon: String? = null
    var _title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but null fails at once; for example, {"pages": null} throws here
        // before any later key is read.
        0 -> _pages = listOfPageAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'pages' was null at ${reader.path}")
        1 -> _color = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'color' was null at ${reader.path}")
        2 -> _icon = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'icon' was null at ${reader.path}")
        3 -> _title = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run in argument order, so when several keys are missing, the error names
    // the first one in the order pages, color, icon, title.
    return Sections(
        pages = _pages ?: throw JsonDataException("Required property 'pages' missing at ${reader.path}"),
        color = _color ?: throw JsonDataException("Required property 'color' missing at ${reader.path}"),
        icon = _icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
        title = _title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Sections?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pages")
    listOfPageAdapter.toJson(writer, value.pages)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
