package com.zalmeno.bromleyfgm

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Firebase keeps its state in statics for the whole JVM, as in an app's process; each test class
 * runs in a JVM of its own, so this one sees a first start.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    @Test
    fun startUpSubscribesToTheFiveTopicsThoughFirebaseIsOutOfReach() {
        val activity = launchApp()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        // Firebase's own queue of topic operations, which waits for its servers.
        val store = FirebaseApp.getInstance().applicationContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        waitFor { store.getString("topic_operation_queue", null) == ",S!BSCPFGM,S!bdcpfgm,S!all,S!BSCPFGMRoleAll,S!global" }
    }
}
