/*
 * Subscribes this device to a fixed list of Firebase Cloud Messaging topics, making one
 * subscribeToTopic call for each name that getTopics returns.
 */
package com.zalmeno.bromleyfgm.firebase

import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTopicManager {
    fun subscribeToTopics(){
        for (topic in getTopics()){
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        }
    }

    /**
     * Builds a new list on each call, holding the same five names in the same order.
     */
    private fun getTopics():MutableList<String>{
        val topics = mutableListOf<String>()
        topics.add("BSCPFGM")
        topics.add("bdcpfgm")
        topics.add("all")
        topics.add("BSCPFGMRoleAll")
        topics.add("global")
        return topics
    }
}
