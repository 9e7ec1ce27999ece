/*
 * Handles incoming Firebase messages and turns each one into a system notification.
 * onMessageReceived reads the notification title and body and four data keys, then hands them to
 * displayNotification. That method puts the keys into a NotificationData parcel under the extra
 * "DATA" on an intent for MainActivity. It then ensures the "Able Notifications" channel exists
 * and posts the notification. Every notification uses request code 0 and notification id 1000, so
 * a newer message replaces the one already shown.
 */
package com.zalmeno.bromleyfgm.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalmeno.bromleyfgm.R
import com.zalmeno.bromleyfgm.activities.MainActivity

class MyFirebaseMessageingServiceclass : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("newToken", "nienhiuhiuh")
        // A message with no notification payload yields an empty title and body rather than null.
        val title = remoteMessage.notification?.title ?: ""
        val body = remoteMessage.notification?.body ?: ""

        // A key missing from the data map gives a null field, because the "" defaults apply only
        // when an argument is left out.
        val clickData = NotificationData(remoteMessage.data?.get("path"), remoteMessage.data?.get("code"), remoteMessage.data?.get("link"), remoteMessage.data?.get("url"))

        displayNotification(title, body, clickData)
    }

    private fun displayNotification(title:  String, body: String, clickData: NotificationData){
        // Because this is fixed at 0, every message resolves to the same PendingIntent, which is
        // matched on the request code and intent target and not on the extras.
        val requestID = 0
        // Updating the extras of a pending intent not used yet makes its tap carry this message's data.
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT

        val intent = Intent(this, MainActivity::class.java)
        // NotificationData is Parcelable, so the whole object travels in the intent under this
        // key.
        intent.putExtra("DATA", clickData)
        val pendingIntent = PendingIntent.getActivity(this, requestID, intent, flags)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Channels exist only from API 26. This runs on every message, and re-creating an existing
        // channel id does not reset the importance or other settings the user has changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Notification Channels
            val notificationChannel = NotificationChannel("Able Notifications",
                    "Your Notifications",
                    NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = "Description"
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            // The pattern waits 0 ms, vibrates for 1000 ms, pauses for 500 ms and vibrates for
            // 1000 ms.
            notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This id must match the one used when creating the channel and the builder, or the
            // lookup returns null.
            val channelId = "Able Notifications"
            val channel = notificationManager.getNotificationChannel(channelId)
            channel.canBypassDnd()
        }
       // Below API 26 NotificationCompat ignores the channel id.
       val notificationBuilder = NotificationCompat.Builder(this, "Able Notifications")

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder.setAutoCancel(true)
                    .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                  .setContentTitle(title)
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_bscp_fgm_icon_faqs)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
           .setAutoCancel(true)

        notificationManager.notify(1000,
                notificationBuilder.build())
    }


    /**
     * Holds four nullable strings that are written to and read from a Parcel in a fixed order.
     */
    open class NotificationData(val path :String? ="", val code : String ? = "", val link : String? = "", val url : String? = "") : Parcelable {
        /**
         * Reads path, code, link and url in the same order writeToParcel writes them. Changing
         * either order alone would swap the field values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeString(code)
            parcel.writeString(link)
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            // A value of 0 declares that the parcel contains no file descriptors.
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable
         * machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<NotificationData> {
            override fun createFromParcel(parcel: Parcel): NotificationData {
                return NotificationData(parcel)
            }

            override fun newArray(size: Int): Array<NotificationData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
