/*
 * Converts between JSON objects and App instances, passing each field to an adapter taken from the
 * given Moshi instance. The adapters are created once, in the constructor, and reused on every
 * call. fromJson walks the object once and matches each name against a fixed options table. It
 * keeps each value in a nullable local and builds App only after checking that all seven were
 * found. toJson writes the seven names in the same order as that table.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppJsonAdapter(moshi: Moshi) : JsonAdapter<App>() {

    /**
     * The index of each name here is the number matched in fromJson's when, so adding or
     * reordering a name means renumbering those branches; for example, welcomeVideo is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("courses",
        "twitter",
        "rss",
        "tintColor",
        "welcomeVideo",
        "locations",
        "organisation")

    /**
     * Courses arrive as a generic list, so the Type is built with Types.newParameterizedType
     * instead of a plain class.
     */
    private val listOfCoursesAdapter: JsonAdapter<List<Courses>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Courses::class.java),
            emptySet(), "courses")

    private val twitterAdapter: JsonAdapter<Twitter> = moshi.adapter(Twitter::class.java, emptySet(), "twitter")

    private val rssAdapter: JsonAdapter<Rss> = moshi.adapter(Rss::class.java, emptySet(), "rss")

    /**
     * This one String adapter serves both tintColor and welcomeVideo.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tintColor")

    private val locationsAdapter: JsonAdapter<Locations> = moshi.adapter(Locations::class.java, emptySet(), "locations")

    private val organisationAdapter: JsonAdapter<Organisation> = moshi.adapter(Organisation::class.java, emptySet(), "organisation")

    override fun fromJson(reader: JsonReader): App {

        // Every field starts as null, so a key missing from the JSON shows up in the checks after
        // endObject.
        var courses: List<Courses>? = null
        var tintColor: String? = null
        var welcomeVideo: String? = null
        var locations: Locations? = null
        var organisation: Organisation? = null
        var twitter: Twitter? = null
        var rss: Rss? = null


        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the matched name in options, or -1 for any other name;
            // a key repeated in the JSON is read again, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    courses = listOfCoursesAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while the reader's path still points at
                    // this field.
                    if (courses == null) {
                        throw JsonDataException("Non-null value 'courses' was null at " + reader.getPath())
                    }
                }
                1 -> {
                    twitter = twitterAdapter.fromJson(reader)
                    if (twitter == null) {
                        throw JsonDataException("Non-null value 'twitter' was null at " + reader.getPath())
                    }
                }
                2 -> {
                    rss = rssAdapter.fromJson(reader)
                    if (rss == null) {
                        throw JsonDataException("Non-null value 'rss' was null at " + reader.getPath())
                    }
                }
                3 -> {
                    tintColor = stringAdapter.fromJson(reader)
                    if (tintColor == null) {
                        throw JsonDataException("Non-null value 'tintColor' was null at " + reader.getPath())
                    }
                }
                4 -> {
                    welcomeVideo = stringAdapter.fromJson(reader)
                    if (welcomeVideo == null) {
                        throw JsonDataException("Non-null value 'welcomeVideo' was null at " + reader.getPath())
                    }
                }
                5 -> {
                    locations = locationsAdapter.fromJson(reader)
                    if (locations == null) {
                        throw JsonDataException("Non-null value 'locations' was null at " + reader.getPath())
                    }
                }
                6 -> {
                    organisation = organisationAdapter.fromJson(reader)
                    if (organisation == null) {
                        throw JsonDataException("Non-null value 'organisation' was null at " + reader.getPath())
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be consumed, or the next selectName would
                    // land on the unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a key that never appeared can reach these checks, because explicit nulls already
        // threw inside the loop; for example, an object without an rss key fails here.
        if (courses == null) {
            throw JsonDataException("Required property 'courses' missing at " + reader.getPath())
        }
        if (twitter == null) {
            throw JsonDataException("Required property 'twitter' missing at " + reader.getPath())
        }
        if (rss == null) {
            throw JsonDataException("Required property 'rss' missing at " + reader.getPath())
        }
        if (tintColor == null) {
            throw JsonDataException("Required property 'tintColor' missing at " + reader.getPath())
        }
        if (welcomeVideo == null) {
            throw JsonDataException("Required property 'welcomeVideo' missing at " + reader.getPath())
        }
        if (locations == null) {
            throw JsonDataException("Required property 'locations' missing at " + reader.getPath())
        }
        if (organisation == null) {
            throw JsonDataException("Required property 'organisation' missing at " + reader.getPath())
        }
        // The checks above smart-cast every local to non-null, so App is built without !!.
        return App(courses,twitter,rss,tintColor,welcomeVideo,locations,organisation)
    }

    override fun toJson(writer: JsonWriter, value: App?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No App field is nullable, so every name is always written, and the output reads back
        // through the same branches.
        writer.beginObject()
        writer.name("courses")
        listOfCoursesAdapter.toJson(writer, value.courses)
        writer.name("twitter")
        twitterAdapter.toJson(writer, value.twitter)
        writer.name("rss")
        rssAdapter.toJson(writer, value.rss)
        writer.name("tintColor")
        stringAdapter.toJson(writer, value.tintColor)
        writer.name("welcomeVideo")
        stringAdapter.toJson(writer, value.welcomeVideo)
        writer.name("locations")
        locationsAdapter.toJson(writer, value.locations)
        writer.name("organisation")
        organisationAdapter.toJson(writer, value.organisation)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(App)"
    }

}
