/*
 * Holds the text of one encoded element for Simple XML, defaulting to empty.
 */
package com.zalmeno.bromleyfgm.models.rssnewsfeed

import org.simpleframework.xml.Element

data class Guid @JvmOverloads constructor (
    @field: Element(name = "encoded")
    @param: Element(name = "encoded")
    var encoded: String = ""
)
