/*
 * Runs the movie repository and the player ViewModel against the test backend, once a paid account
 * has signed in and picked a profile. The shared setup drives the real UI to that point. Each test
 * then checks repository results against what the backend API reports.
 */
package com.eltarex.stream.data.repositories

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel
import com.eltarex.stream.testing.AppProbe
import com.eltarex.stream.testing.AppProbe.Companion.MARIO
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository singleton as the screens get it (through a Hilt ViewModel of MainActivity), for a signed-in profile. */
@RunWith(RobolectricTestRunner::class)
class MovieRepositoryTest {

    /**
     * The test movie has id "101". The API returns the same item as the number 101L.
     */
    private val movie = Movie("101", "", null, "", "La Notte dei Falchi", "")

    /**
     * The app starts unlaunched so the account can be marked paid before the first sign-in.
     */
    private fun withProfile(test: (AppProbe, VideoPlayerScreenViewModel) -> Unit) = AppProbe(launch = false).use { app ->
        app.backend.markPaid(MARIO)
        // The profile picker's prompt confirms that sign-in succeeded.
        app.launch().signIn().waitForText("Chi sta guardando?")
        // This selects the "Bimbi" profile that the calls below act for.
        app.click("Bimbi")
        // The picker's prompt disappearing means the profile has been chosen.
        app.waitUntil { app.texts().none { "Chi sta guardando?" in it } }
        // The ViewModel is scoped to the activity, so it shares the app's live repository and
        // session.
        test(app, ViewModelProvider(app.activity as ComponentActivity)[VideoPlayerScreenViewModel::class.java])
    }

    /**
     * The API comes from the app's Hilt graph, so it carries the same stored token.
     */
    private fun AppProbe.api() = EntryPointAccessors.fromApplication(activity.application, EltarexApiEntryPoint::class.java).eltarexApi()

    /** J18: toggling adds to and removes from the profile's favourites on the server and in the list. */
    @Test
    fun favouritesAddListRemove() = withProfile { app, player ->
        val repo = player.repository
        // The toggle's result is true when it adds and false when it removes, as the assertions
        // expect.
        runBlocking {
            assertTrue(repo.toggleFavourite(movie))
            // The local list and the server list are both checked after each toggle.
            assertEquals(listOf("101"), repo.getFavouriteMovies().first().map { it.id })
            assertEquals(listOf(101L), app.api().getFavourites().data.map { it.id })
            assertTrue(repo.isFavourite("101"))
            assertFalse(repo.toggleFavourite(movie))
            assertEquals(emptyList<String>(), repo.getFavouriteMovies().first().map { it.id })
            // After the second toggle the server holds no favourites.
            assertEquals(0, app.api().getFavourites().data.size)
        }
    }

    /** J25: the player's saved progress reaches the server and is where playback resumes. */
    @Test
    fun watchProgressSavedAndResumed() = withProfile { app, player ->
        runBlocking {
            // The stored position, 600,000 ms, is the second argument.
            player.repository.saveWatchProgress(movie, 600_000, 6_000_000)
            // single fails if the server holds no entry, or more than one, for item 101.
            assertEquals(600_000L, app.api().getWatchProgress().data.single { it.vodItemId == 101L }.positionMs)
            // The resume position read through the player equals the saved 600,000 ms.
            assertEquals(600_000L, player.loadResumePosition("101"))
        }
    }
}
