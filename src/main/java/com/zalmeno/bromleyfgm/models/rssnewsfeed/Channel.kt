/*
 * Maps the RSS channel element with Simple XML, where the title and description may be absent and
 * default to empty, and each item child is gathered into items.
 */
package com.zalmeno.bromleyfgm.models.rssnewsfeed

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * With strict = false, any channel children not mapped here are skipped instead of failing the
 * parse; inline = true means item elements sit directly under channel, with no wrapper.
 */
@Root(name = "channel", strict = false)
data class Channel(
    @field:Element(name = "title", required = false)
    @param:Element(name = "title")
    var title: String = "",

    @field:Element(name = "description", required = false)
    @param:Element(name = "description")
    var description: String = "",

    @field:ElementList(inline = true, name = "item")
    @param:ElementList(name = "item")
    var items: List<@JvmSuppressWildcards Item>? = null
) : Serializable
