package com.eltarex.stream.data.favourites

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavouritesStoreTest {

    private fun movie(id: String) = Movie(id, "", null, "poster-$id", "Film $id", "about $id", isSeries = id == "s1")

    @Test
    fun toggleAddsNewestFirstAndRemoves() = runBlocking {
        val store = FavouritesStore(RuntimeEnvironment.getApplication())
        assertTrue(store.toggle(movie("m1")))
        Thread.sleep(5)
        assertTrue(store.toggle(movie("s1")))
        store.add(movie("m1"))

        val all = store.getAll()
        assertEquals(listOf("s1", "m1"), all.map { it.id })
        assertEquals("Film s1", all[0].name)
        assertTrue(all[0].isSeries)

        assertFalse(store.toggle(movie("m1")))
        assertEquals(listOf("s1"), store.getAll().map { it.id })
        assertFalse(store.isFavourite("m1"))
    }
}
