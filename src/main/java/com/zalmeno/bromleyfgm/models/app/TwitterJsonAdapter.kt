/*
 * Reads Twitter by skipping every key, then yields a new Twitter.
 */
package com.zalmeno.bromleyfgm.models.app

import com.squareup.moshi.Moshi

class TwitterJsonAdapter(
    moshi: Moshi
) : KeySkippingJsonAdapter<Twitter>("Twitter", ::Twitter)
