/*
 * Static helpers: one decodes a stream's available bytes as UTF-8 text, giving null on
 * IOException; the other resolves a raw resource name to its id.
 */
package com.zalmeno.bromleyfgm.jsonutils

import android.content.Context
import android.content.res.Resources
import java.io.IOException
import java.io.InputStream

class JsonUtil {

    companion object {

        fun jsonFileToString(inputStream: InputStream): String? {
            try {
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer, 0, buffer.size)
                val json = String(buffer, Charsets.UTF_8)
                return json
            } catch (ex: IOException) {
                return null
            }

        }
        fun getRawResourceByName(name: String?, resources: Resources, context: Context?) : Int {
            // Android's getIdentifier returns 0 when no raw resource has this name.
            return resources.getIdentifier(name, "raw", context?.getPackageName())
        }

    }
}
