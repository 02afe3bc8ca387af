// Stand-in for androidx.tvprovider's TvContractCompat (androidx.tvprovider:tvprovider), which no
// registry reachable here serves. Only the members data/watchnext/WatchNextRepository.kt calls.
// The URIs are the TV provider's public contract (authority "android.media.tv", table
// "watch_next_program"); the provider behind them is a launcher service of the device. Where none
// is registered (Robolectric, phones) the ContentResolver answers null or throws, and
// WatchNextRepository runs every call inside runCatching, so nothing reaches the app.
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.net.Uri

object TvContractCompat {

    private const val AUTHORITY = "android.media.tv"
    private const val PATH_WATCH_NEXT_PROGRAM = "watch_next_program"

    /** content://android.media.tv/watch_next_program/{watchNextProgramId} */
    @JvmStatic
    fun buildWatchNextProgramUri(watchNextProgramId: Long): Uri =
        ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId)

    /** The Watch Next table of the TV provider. */
    object WatchNextPrograms {
        /** content://android.media.tv/watch_next_program */
        @JvmField
        val CONTENT_URI: Uri = Uri.Builder()
            .scheme("content")
            .authority(AUTHORITY)
            .appendPath(PATH_WATCH_NEXT_PROGRAM)
            .build()
    }
}
