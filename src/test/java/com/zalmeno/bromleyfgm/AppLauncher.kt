package com.zalmeno.bromleyfgm

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app in Robolectric, its host here, against the stand-in server. It starts
 * MainActivity through its launcher intent, prints the rows the menu shows and saves a screenshot of
 * the screen to target/screenshot.png. Its name keeps it out of the test run; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    @Test
    fun start() {
        val server = startStandInServer()
        println("stand-in server: ${server.url}")
        try {
            val activity = launchApp()
            menuRows(activity).forEach { println("menu: $it") }
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val file = File("target/screenshot.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        } finally {
            stopStandInServer(server)
        }
    }
}
