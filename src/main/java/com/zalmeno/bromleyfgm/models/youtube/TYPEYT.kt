/*
 * The two tags an item can carry; YouTubeItems defaults to STANDARD.
 */
package com.zalmeno.bromleyfgm.models.youtube

enum class TYPEYT {
    STANDARD,
    HEADER
}
