/*
 * Maps one RSS item element, binding the title, pubDate, description, link and encoded text to
 * both the fields and the constructor parameters through Simple XML annotations.
 */
package com.zalmeno.bromleyfgm.models.rssnewsfeed

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each Element defaults to required, so a missing child fails the parse, while strict = false
 * ignores extra ones; open lets subclasses override these properties.
 */
@Root(name = "item", strict = false)
open class Item(
    @field: Element(name = "title")
    @param: Element(name = "title")
    open var title: String = "",

    @field: Element(name = "pubDate")
    @param: Element(name = "pubDate")
    open var pubDate: String = "",

    @field: Element(name = "description")
    @param: Element(name = "description")
    open var description: String = "",

    @field: Element(name = "link")
    @param: Element(name = "link")
    open var link: String = "",

    @field: Element(name = "encoded")
    @param: Element(name = "encoded")
    open var encoded: String = "",
) : Serializable
