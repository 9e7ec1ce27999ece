/*
 * Root of a parsed RSS document: the rss element wraps one channel, which leads on to Channel and
 * its list of Item entries.
 */
package com.zalmeno.bromleyfgm.models.rssnewsfeed

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "rss", strict = false)
data class NewsFeed @JvmOverloads constructor(
    @field:Element(name = "channel")
    @param:Element(name ="channel")
    var channel: Channel? = null
) : Serializable
