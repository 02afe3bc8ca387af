// Stand-in for androidx.tvprovider's WatchNextProgram (androidx.tvprovider:tvprovider), which no
// registry reachable here serves. Only the Builder setters, build() and toContentValues() that
// data/watchnext/WatchNextRepository.kt calls. Every setter writes its column of the TV
// provider's Watch Next table (the column names of the platform contract, see
// android.media.tv.TvContract.WatchNextPrograms), so toContentValues() gives the row the launcher's
// provider stores; values that were never set are absent from it.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.net.Uri

class WatchNextProgram private constructor(private val values: ContentValues) {

    /** A copy of the row's columns, ready for ContentResolver.insert/update. */
    fun toContentValues(): ContentValues = ContentValues(values)

    class Builder {
        private val values = ContentValues()

        /** TYPE_MOVIE = 0, TYPE_TV_EPISODE = 3, ... */
        fun setType(type: Int): Builder = apply { values.put(COLUMN_TYPE, type) }

        /** WATCH_NEXT_TYPE_CONTINUE = 0, ... */
        fun setWatchNextType(watchNextType: Int): Builder =
            apply { values.put(COLUMN_WATCH_NEXT_TYPE, watchNextType) }

        fun setTitle(title: String?): Builder = apply { values.put(COLUMN_TITLE, title) }

        fun setDescription(description: String?): Builder =
            apply { values.put(COLUMN_SHORT_DESCRIPTION, description) }

        fun setIntentUri(intentUri: Uri?): Builder =
            apply { values.put(COLUMN_INTENT_URI, intentUri?.toString()) }

        fun setInternalProviderId(internalProviderId: String?): Builder =
            apply { values.put(COLUMN_INTERNAL_PROVIDER_ID, internalProviderId) }

        fun setLastPlaybackPositionMillis(lastPlaybackPositionMillis: Int): Builder =
            apply { values.put(COLUMN_LAST_PLAYBACK_POSITION_MILLIS, lastPlaybackPositionMillis) }

        fun setDurationMillis(durationMillis: Int): Builder =
            apply { values.put(COLUMN_DURATION_MILLIS, durationMillis) }

        fun setLastEngagementTimeUtcMillis(lastEngagementTimeUtcMillis: Long): Builder =
            apply { values.put(COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, lastEngagementTimeUtcMillis) }

        fun setPosterArtUri(posterArtUri: Uri?): Builder =
            apply { values.put(COLUMN_POSTER_ART_URI, posterArtUri?.toString()) }

        /** ASPECT_RATIO_16_9 = 0, ..., ASPECT_RATIO_2_3 = 4, ... */
        fun setPosterArtAspectRatio(ratio: Int): Builder =
            apply { values.put(COLUMN_POSTER_ART_ASPECT_RATIO, ratio) }

        fun build(): WatchNextProgram = WatchNextProgram(ContentValues(values))
    }

    private companion object {
        const val COLUMN_TYPE = "type"
        const val COLUMN_WATCH_NEXT_TYPE = "watch_next_type"
        const val COLUMN_TITLE = "title"
        const val COLUMN_SHORT_DESCRIPTION = "short_description"
        const val COLUMN_INTENT_URI = "intent_uri"
        const val COLUMN_INTERNAL_PROVIDER_ID = "internal_provider_id"
        const val COLUMN_LAST_PLAYBACK_POSITION_MILLIS = "last_playback_position_millis"
        const val COLUMN_DURATION_MILLIS = "duration_millis"
        const val COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS = "last_engagement_time_utc_millis"
        const val COLUMN_POSTER_ART_URI = "poster_art_uri"
        const val COLUMN_POSTER_ART_ASPECT_RATIO = "poster_art_aspect_ratio"
    }
}
