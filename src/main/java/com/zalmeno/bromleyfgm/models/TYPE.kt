/*
 * Lists the kinds of feed item a FeedItem can carry.
 */
package com.zalmeno.bromleyfgm.models

enum class TYPE {
    NEWS,
    ALERTS,
    VIDEOS,
    COURSE,
    DIGITAL_TEST,
    QUICK_QUIZ,
    LOCAL_WEB_VIEW,
    EXTERNAL_WEB_VIEW,
    TWITTER,
    MAP
}
