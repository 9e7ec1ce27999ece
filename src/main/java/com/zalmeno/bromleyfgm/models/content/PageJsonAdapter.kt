/*
 * Converts Page to and from a JSON object whose six keys are all optional and nullable. fromJson
 * stores each value together with a flag that records whether its key appeared. It then fills the
 * absent keys from a Page built with its defaults, so an explicit null stays null while a missing
 * key gets the class default. toJson names all six keys in a fixed order.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PageJsonAdapter(moshi: Moshi) : JsonAdapter<Page>() {
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "header", "audio",
      "title", "url", "content")

  /**
   * One adapter serves all five String fields, because they share the same nullable type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "icon")

  private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter<Header?>(Header::class.java,
      emptySet(), "header")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Page").append(')')
    }

  override fun fromJson(reader: JsonReader): Page {
    var icon: String? = null
    var header: Header? = null
    var audio: String? = null
    var title: String? = null
    var url: String? = null
    var content: String? = null
    reader.beginObject()
    // These flags tell a key sent as null apart from a key that was absent, since the local values
    // alone are null in both cases.
    var icon_set: Boolean = false
    var header_set: Boolean = false
    var audio_set: Boolean = false
    var title_set: Boolean = false
    var url_set: Boolean = false
    var content_set: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = nullableStringAdapter.fromJson(reader)
          icon_set = true
        }
        1 -> {
          header = nullableHeaderAdapter.fromJson(reader)
          header_set = true
        }
        2 -> {
          audio = nullableStringAdapter.fromJson(reader)
          audio_set = true
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          title_set = true
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          url_set = true
        }
        5 -> {
          content = nullableStringAdapter.fromJson(reader)
          content_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This instance is built with no arguments only so that the defaults declared on Page can be
    // read from it.
    val result = Page(
    )
    // For {"title": null}, title comes out null, while icon, audio, url and content take empty
    // strings from result and header takes null.
    return Page(
        icon = if (icon_set) icon else result.icon,
        header = if (header_set) header else result.header,
        audio = if (audio_set) audio else result.audio,
        title = if (title_set) title else result.title,
        url = if (url_set) url else result.url,
        content = if (content_set) content else result.content
    )
  }

  /**
   * Each key is written in the order of options, and its value goes through the same adapter that
   * fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value: Page?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("header")
    nullableHeaderAdapter.toJson(writer, value.header)
    writer.name("audio")
    nullableStringAdapter.toJson(writer, value.audio)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
