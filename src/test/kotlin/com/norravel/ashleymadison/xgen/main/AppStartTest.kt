package com.norravel.ashleymadison.xgen.main

import android.os.Looper
import app.prefs.AppPreferences
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testhost.DeviceHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import testhost.ServerTest

/**
 * The manifest's Application starts Koin with every module, and bringing the process to the
 * foreground with a signed-in member runs the start-up sync against the server.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : ServerTest() {
    @Test
    fun foregroundWithSessionSyncsWithServer() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AMApplication)
        val koin = GlobalContext.get()

        DeviceHost.prepare(app)
        val member = backend.store.seedMember("startuser")
        val token = backend.store.issue(member)
        koin.get<AppPreferences>(named("shared")).apply {
            setToken(token.access)
            putString("refreshToken", token.refresh)
        }
        val profile = runBlocking { koin.get<ProfileRepository>().getProfileFromApi() }.getOrThrow()
        assertEquals(member.pnum, profile.pnum)

        // Later on the server's clock: the foreground sync must mark the member active at that time.
        backend.store.advance(3600)
        val before = backend.store.now()
        // The process goes to the background and back to the foreground (what the first visible activity does).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val deadline = System.currentTimeMillis() + 10_000
        while (member.lastActive < before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("no authenticated start-up call reached the server", member.lastActive >= before)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
