package com.zalmeno.bromleyfgm.models

import com.zalmeno.bromleyfgm.models.content.Page

/**
 * page is the only nullable field. backgroundColorString is kept as text.
 */
data class FeedItem(val title: String, val iconName: String, val type: TYPE, val page: Page?, val backgroundColorString: String)
