/*
 * Converts Img to and from a JSON object with one required, non-null string key, url. fromJson
 * keeps the url value, skips every other name and then builds Img. toJson writes the object back
 * with only that key.
 */
package com.zalmeno.bromleyfgm.models.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImgJsonAdapter(moshi: Moshi) : JsonAdapter<Img>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Img").append(')')
    }

  override fun fromJson(reader: JsonReader): Img {
    var _url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, which is 0 for url, or -1 for
      // any other name.
      when (reader.selectName(options)) {
        0 -> _url = stringAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no url key ever appeared, _url is still null, so an input such as {} fails here instead
    // of producing an Img.
    return Img(
        url = _url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Img?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
