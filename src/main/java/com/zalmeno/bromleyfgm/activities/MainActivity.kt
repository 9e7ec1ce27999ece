/*
 * Entry activity that shows the main layout and sends any notification data in its launch intent
 * to NotificationRouter for navigation. It then requests the Firebase instance ID token and
 * subscribes to topics through FirebaseTopicManager. Routing needs the nav host from the inflated
 * layout, so setContentView must run before either routing path.
 */
package com.zalmeno.bromleyfgm.activities

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.zalmeno.bromleyfgm.NotificationRouter
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.firebase.FirebaseTopicManager
import com.zalmeno.bromleyfgm.firebase.MyFirebaseMessageingServiceclass.NotificationData

class MainActivity : AppCompatActivity() {

    lateinit var notificationData: NotificationData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val extras = intent.extras
        val bundle = bundleOf()

        //Handle FCM messages here.
        val data = getIntent().getParcelableExtra<NotificationData>("DATA")
        if (data != null) {
            routeNotifications(data)
        }

        // This check does not depend on the DATA branch above and runs whenever the intent has any
        // extras. Keys missing from the extras give null strings in the built NotificationData.
        if (extras != null) {
            val notificationData = NotificationData(extras.getString("path"), extras.getString("code"), extras.getString("link"), extras.getString("url"))
            bundle.putParcelable("DATA", notificationData)
            routeNotifications(notificationData)
        }

        generateFireBaseToken()
        val topicManager = FirebaseTopicManager()
        topicManager.subscribeToTopics()

    }

    private fun routeNotifications(notificationData: NotificationData) {
        // The controller belongs to the nav host inside activity_main, so this lookup only works
        // once the layout has been set.
        val navController = findNavController(R.id.nav_host_fragment)
        NotificationRouter().openDestinationFromNotification(notificationData, navController, this )
    }

    private fun generateFireBaseToken() {
        val instanceIdResultOnSuccessListener = OnSuccessListener<InstanceIdResult> { instanceIdResult ->
            val newToken = instanceIdResult.token
            Log.d("newToken", newToken)
        }
        // Binding the listener to this activity lets Tasks remove it when the activity stops. The
        // token is only logged.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(this, instanceIdResultOnSuccessListener)
    }
}
