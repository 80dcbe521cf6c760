package com.melrinex.app

import android.app.Activity
import android.content.Intent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app for a person: resolves the launcher activity from the manifest, runs it under
 * Robolectric, prints the texts on screen and writes target/screenshots/launch.png.
 *
 *     mvn -q test -Dtest=LaunchApp
 *
 * The class name does not end in Test, so a plain `mvn test` does not run it. The app talks to the
 * API stand-in (stubs/apistub) on 127.0.0.1, started by [ApiStubRule].
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        Robolectric.buildActivity(cls, intent).setup().use { controller ->
            val activity = controller.get()
            ScreenUtil.settle(activity)
            println("=== ${app.packageName} / ${cls.simpleName} (${activity.title})")
            ScreenUtil.visibleTexts(activity.window.decorView).forEach { println("  | $it") }
            val png = ScreenUtil.screenshot(activity.window.decorView, File("target/screenshots/launch.png"))
            println("=== screenshot: ${png.absolutePath}")
        }
    }
}
