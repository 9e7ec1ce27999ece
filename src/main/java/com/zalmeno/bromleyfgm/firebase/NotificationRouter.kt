/*
 * Holds one NotificationData, given at construction, for use by routeNotification.
 */
package com.zalmeno.bromleyfgm.firebase

class NotificationRouter(val notificationData:MyFirebaseMessageingServiceclass.NotificationData) {

    fun routeNotification(){
    }
}
