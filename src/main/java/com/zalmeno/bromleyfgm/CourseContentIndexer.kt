/*
 * Builds a lookup of content pages keyed by title. On construction it parses the raw resource
 * named "app" into an App. getIndexedPagesAsMap then walks each course, opens every role section's
 * JSON raw resource, parses it as Content, collects its pages into pages, and hands a title-keyed
 * map to a callback.
 */
package com.zalmeno.bromleyfgm

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources

import com.google.gson.Gson
import com.zalmeno.bromleyfgm.jsonutils.JsonUtil
import com.zalmeno.bromleyfgm.models.app.App
import com.zalmeno.bromleyfgm.models.app.Courses
import com.zalmeno.bromleyfgm.models.app.Modules
import com.zalmeno.bromleyfgm.models.app.RoleSections
import com.zalmeno.bromleyfgm.models.content.Content
import com.zalmeno.bromleyfgm.models.content.Page
import com.zalmeno.bromleyfgm.models.content.Sections

class CourseContentIndexer(val context: Context?, val resources: Resources, val assets: AssetManager? = null) {
    val resource = JsonUtil.getRawResourceByName("app", resources, context)
    private val jsonString = JsonUtil.jsonFileToString(resources.openRawResource(resource))
    val items: App = Gson().fromJson(jsonString, App::class.java)
    private val indexedPagesMap = mutableMapOf<String, Page>()
    val pages = mutableListOf<Page>()

    fun getIndexedPagesAsMap(callback: (Map<String, Page>) -> Unit) {

        // Only modules[0] of each course is read, and any later modules are skipped.
        for (course: Courses in items.courses) {
            val modules: Modules  = course.modules[0]
            for (role: RoleSections in modules.roleSections) {

                // A file of "intro.json" becomes the raw resource name "intro", which
                // getRawResourceByName turns into a resource id.
                val fileName = role.file.removeSuffix(".json")
                val resource = JsonUtil.getRawResourceByName(fileName, resources, context)
                val inputStream = resources.openRawResource(resource)
                val jsonStringInner = JsonUtil.jsonFileToString(inputStream)

                val gsonInner = Gson()
                val content = gsonInner.fromJson(jsonStringInner, Content::class.java)

                for (section: Sections in content.sections) {
                    for (page: Page in section.pages) {
                        pages.add(page)
                    }
                }
            }
        }

        for (page in pages) {
            // Spaces are removed, so "Body Map" becomes the key "BodyMap". Pages with a null title
            // are left out, and a later page with the same key replaces the earlier one.
            val key = page.title?.replace(" ", "")
            if (key != null) {
                indexedPagesMap[key] = page
            }
        }
        // The callback runs on the caller's thread before this method returns.
        callback(indexedPagesMap)
    } }
