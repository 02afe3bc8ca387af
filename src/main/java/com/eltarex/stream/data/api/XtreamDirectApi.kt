package com.eltarex.stream.data.api

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import com.eltarex.stream.data.api.dto.XtreamAccountDto

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The IPTV panel's player_api.php, called straight from the app. Every call takes the full
 * player_api.php URL of the user's panel ([XtreamDirectClient] builds it); a null query value is
 * left out of the URL.
 */
interface XtreamDirectApi {

    /** Account info (no action): user_info.auth is 1 when the credentials are accepted. */
    @GET
    suspend fun getAccountInfo(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
    ): XtreamAccountDto

    /**
     * All live categories. As in every call here, action is a defaulted query parameter, so
     * callers pass only the URL and credentials; passing another value asks the panel for a
     * different action. Username and password travel as query parameters on each request.
     */
    @GET
    suspend fun getLiveCategories(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_live_categories",
    ): List<LiveCategoryDto>

    /** Channels of one category, or of all categories when categoryId is null. */
    @GET
    suspend fun getLiveStreams(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("action") action: String = "get_live_streams",
    ): List<LiveChannelDto>

    /** Now/next programmes of one channel; titles and descriptions come Base64-encoded. */
    @GET
    suspend fun getShortEpg(
        @Url url: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: Long,
        @Query("action") action: String = "get_short_epg",
    ): LiveEpgResponseDto
}
