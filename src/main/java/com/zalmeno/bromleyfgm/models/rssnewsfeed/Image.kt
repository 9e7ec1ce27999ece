/*
 * Holds one image URL as an immutable value with generated equality and copy.
 */
package com.zalmeno.bromleyfgm.models.rssnewsfeed

data class Image(val url: String)
