/*
 * Reads Rss by skipping every key, then yields a new Rss.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.Moshi

class RssJsonAdapter(
    moshi: Moshi
) : KeySkippingJsonAdapter<Rss>("Rss", ::Rss)
