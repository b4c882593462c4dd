package com.norravel.ashleymadison.xgen.utils.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AMUtils
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.model.mail.UnreadMailModel
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

class SocketManager(
    private val sessionPreferences: AppPreferences,
    private val profileRepository: ProfileRepository,
    private val broadcastManager: LocalBroadcastManager,
) {
    lateinit var socket: Socket

    fun connect() {
        if (!::socket.isInitialized) {
            createSocket()
        }

        if (socket.connected()) {
            Logger.tree.info("already connected to socket")
            return
        }

        val profile = profileRepository.getProfile()
        val token = sessionPreferences.getString("token")

        if (profile == null || token.isEmpty()) {
            Logger.tree.warn("profile or token is not found")
            return
        }

        // Runs on every connect, reconnects included, with the token and profile read at this
        // call.
        socket.off(Socket.EVENT_CONNECT)
        socket.off("messages:update:count")
        socket.on(Socket.EVENT_CONNECT) {
            sendSetPnum(token, profile)
        }
        // Both listeners replace any earlier ones on each call that gets this far; disconnect()
        // removes all of them with off(), so the next connect() adds them again.
        socket.on("messages:update:count") { args -> onNewMessageEvent(args) }
        Logger.tree.info("connecting to socket = https://ws.chat.example:443")
        socket.connect()
    }

    fun disconnect() {
        if (::socket.isInitialized) {
            socket.off()
            if (socket.connected()) {
                Logger.tree.info("disconnecting from socket")
            }
            socket.disconnect()
        }
    }

    fun sendSetPnum(token: String, profile: Profile) {
        // The connect callback can arrive after the socket has dropped again, so nothing is
        // emitted unless it is still connected.
        Logger.tree.d("on EVENT_CONNECT: is connected = ${socket.connected()}")
        if (!socket.connected()) {
            return
        }

        val tokenKey = sessionPreferences.getString("tokenKey")
        val data = JSONObject().apply {
            // The key name follows the stored "tokenKey": "X-SID" sends the token as "amsid", any
            // other value as "accessToken".
            put(if (tokenKey == "X-SID") "amsid" else "accessToken", token)
            put("pnum", profile.pnum)
        }
        Logger.tree.d("emitting set pnum event with pnum = ${profile.pnum}")
        socket.emit("set pnum", data)
    }

    fun handleNewMessages(incomingMessages: List<UnreadMailModel>?) {
        if (!incomingMessages.isNullOrEmpty()) {
            // Only the last message's sender is fetched, and a null fromPnum sends nothing; a
            // broadcast goes out only when the response has at least one profile.
            incomingMessages.last().fromPnum?.let { fromPnum ->
                profileRepository.fetchOtherProfilesCallback(fromPnum,
                    onSuccess = { response ->
                        val profile = response.profiles.firstOrNull()
                        if (profile != null) {
                            val gson = Gson()
                            val broadcastIntent =
                                Intent("com.ashleymadison.mobile.action.MESSAGE_RECEIVED").apply {
                                    putExtra("profile_json", gson.toJson(profile))
                                    putExtra("pnum", profile.pnum)
                                }
                            broadcastManager.sendBroadcast(broadcastIntent)
                        }
                    },
                    onError = {
                        Logger.tree.e("getOtherProfiles error")
                    })
            }
        }
    }

    fun createSocket() {
        // WebSocket is the only transport, and forceNew(false) lets IO reuse a shared manager for
        // the same URL.
        val options = IO.Options.builder().setTransports(arrayOf(WebSocket.NAME))
            .setForceNew(false)
            .setExtraHeaders(
                mapOf(
                    "User-Agent" to listOf(AMUtils.userAgent),
                )
            )
            .build()
        socket = IO.socket(System.getProperty("app.socket.host", "https://ws.chat.example:443"), options)
    }

    fun onNewMessageEvent(args: Array<Any?>) {
        val gson = Gson()
        // The event arguments are wrapped in a JSON array so Gson can read them as a list. A parse
        // failure is logged and becomes null, which handleNewMessages ignores.
        val argsString = JSONArray(args).toString()
        val incomingMessages = try {
            val listType = object : TypeToken<List<UnreadMailModel>>() {}.type
            gson.fromJson<List<UnreadMailModel>>(argsString, listType)
        } catch (e: Exception) {
            Logger.tree.e(e)
            null
        }
        handleNewMessages(incomingMessages)
    }
}
