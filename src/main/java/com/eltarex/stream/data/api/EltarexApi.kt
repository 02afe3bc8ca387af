/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, so each call must run
 * inside a coroutine and Retrofit builds the implementation at runtime. Paths have no leading
 * slash, so Retrofit resolves them against the configured base URL, including any path segment it
 * has. Most methods return a deserialized DTO and throw on a non-2xx reply, while the methods
 * typed Response<Unit> return the raw response for the caller to inspect. Some flows span several
 * calls: createDeviceCode feeds pollDeviceCode, searchSubtitleCandidates comes before
 * importSubtitleByFileId, and getSubtitleStatus is polled by subtitleId. Only getMovieDetail adds
 * a Cache-Control: no-cache request header.
 */
package com.eltarex.stream.data.api

import com.eltarex.stream.data.api.dto.AccessCodeRedeemRequest
import com.eltarex.stream.data.api.dto.AccessCodeRedeemResponse
import com.eltarex.stream.data.api.dto.AppBrandResponse
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.data.api.dto.AutoSyncRequestDto
import com.eltarex.stream.data.api.dto.AutoSyncResponseDto
import com.eltarex.stream.data.api.dto.BackdropsResponseDto
import com.eltarex.stream.data.api.dto.CategoriesResponseDto
import com.eltarex.stream.data.api.dto.CategoryDetailResponseDto
import com.eltarex.stream.data.api.dto.CollectionsListDto
import com.eltarex.stream.data.api.dto.ContinuePathsDto
import com.eltarex.stream.data.api.dto.DeviceCodeResponse
import com.eltarex.stream.data.api.dto.DeviceDtoWrapper
import com.eltarex.stream.data.api.dto.DevicePollResponse
import com.eltarex.stream.data.api.dto.DeviceRegisterRequest
import com.eltarex.stream.data.api.dto.DevicesListDto
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.FavouritesResponseDto
import com.eltarex.stream.data.api.dto.HomeResponseDto
import com.eltarex.stream.data.api.dto.IptvCodeLoginRequest
import com.eltarex.stream.data.api.dto.IptvCodeLoginResponse
import com.eltarex.stream.data.api.dto.LiveCategoriesResponseDto
import com.eltarex.stream.data.api.dto.LiveChannelsResponseDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import com.eltarex.stream.data.api.dto.LiveStreamUrlDto
import com.eltarex.stream.data.api.dto.LoginRequest
import com.eltarex.stream.data.api.dto.LoginResponse
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.MarkWatchedResponse
import com.eltarex.stream.data.api.dto.MoodExplainRequest
import com.eltarex.stream.data.api.dto.MoodExplainResponse
import com.eltarex.stream.data.api.dto.MoodRecommendDto
import com.eltarex.stream.data.api.dto.MoodRequest
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.api.dto.MyIptvLinesResponseDto
import com.eltarex.stream.data.api.dto.NaturalSearchDto
import com.eltarex.stream.data.api.dto.NaturalSearchRequest
import com.eltarex.stream.data.api.dto.NotificationListDto
import com.eltarex.stream.data.api.dto.OpenSubtitlesImportDto
import com.eltarex.stream.data.api.dto.PersonMoviesDto
import com.eltarex.stream.data.api.dto.PinLoginRequest
import com.eltarex.stream.data.api.dto.PlatformDetailDto
import com.eltarex.stream.data.api.dto.PlatformsListDto
import com.eltarex.stream.data.api.dto.ProfileDto
import com.eltarex.stream.data.api.dto.ProfileListDto
import com.eltarex.stream.data.api.dto.ProfilePinRequest
import com.eltarex.stream.data.api.dto.ProfilePinVerifyRequest
import com.eltarex.stream.data.api.dto.ProfileUpsertRequest
import com.eltarex.stream.data.api.dto.ReactionRequest
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SearchResponseDto
import com.eltarex.stream.data.api.dto.SectionResponseDto
import com.eltarex.stream.data.api.dto.SeriesGroupResponseDto
import com.eltarex.stream.data.api.dto.SubtitleCandidatesListDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdRequestDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdResponseDto
import com.eltarex.stream.data.api.dto.SubtitleRequestDto
import com.eltarex.stream.data.api.dto.SubtitleRequestResponseDto
import com.eltarex.stream.data.api.dto.SubtitleStatusDto
import com.eltarex.stream.data.api.dto.SubtitlesListDto
import com.eltarex.stream.data.api.dto.SystemAvatarsResponse
import com.eltarex.stream.data.api.dto.TrailerStreamsDto
import com.eltarex.stream.data.api.dto.TrendingResponseDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.api.dto.ViewHistoryDeleteDto
import com.eltarex.stream.data.api.dto.ViewHistoryListDto
import com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest
import com.eltarex.stream.data.api.dto.VodDetailDto
import com.eltarex.stream.data.api.dto.VodListResponseDto
import com.eltarex.stream.data.api.dto.WatchProgressListDto
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import com.eltarex.stream.data.api.dto.WatchProgressUpsertResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit orqali chaqiriladigan barcha server endpoint'lari.
 *
 * - **Auth + Profil**: /api/auth/..., /api/me, /api/me/profiles
 * - **VOD read**: /api/vod/...
 * - LIVE IPTV: /api/live/...
 * - Shaxsiy: favourites, watch-progress, view-history, mark-watched, reactions
 * - Pleer: subtitles
 */
interface EltarexApi {

    // ─── Auth + Profil ─────────────────────────────────

    @POST("api/auth/login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    /** PIN orqali login. */
    @POST("api/auth/pin")
    suspend fun loginWithPin(@Body body: PinLoginRequest): LoginResponse

    /**
     * The request has no body and the method has no return value, so success is shown only by
     * returning normally. Retrofit raises an HttpException on a non-2xx reply, which means callers
     * that clear local session state should decide whether to do so even when this call fails.
     */
    @POST("api/auth/logout")
    suspend fun logout()

    /** TV login oqimi — device code yaratish. */
    @POST("api/auth/device")
    suspend fun createDeviceCode(): DeviceCodeResponse

    /** Device code tasdiqlanganini tekshirish (polling). */
    @GET("api/auth/device/poll/{code}")
    suspend fun pollDeviceCode(@Path("code") code: String): DevicePollResponse

    /** IPTV-kod orqali login. */
    @POST("api/auth/iptv-code")
    suspend fun loginWithIptvCode(@Body body: IptvCodeLoginRequest): IptvCodeLoginResponse

    /** Access-kod orqali kirish. */
    @POST("api/auth/access-code")
    suspend fun redeemAccessCode(@Body body: AccessCodeRedeemRequest): AccessCodeRedeemResponse

    @GET("api/me")
    suspend fun getMe(@Query("refresh") refresh: Int? = null): UserDto

    /**
     * Returns the profile list wrapped in ProfileListDto and throws on a non-2xx reply. The id
     * values it carries are the Long ids that updateProfile, updateProfilePin, deleteProfile and
     * verifyProfilePin take as their path segment.
     */
    @GET("api/me/profiles")
    suspend fun getProfiles(): ProfileListDto

    /**
     * Creates a profile with the same ProfileUpsertRequest body that updateProfile sends. Because
     * no id appears in the path, the server assigns one, and the created profile comes back in the
     * returned ProfileDto.
     */
    @POST("api/me/profiles")
    suspend fun createProfile(@Body body: ProfileUpsertRequest): ProfileDto

    /**
     * Shares the exact PATCH path api/me/profiles/{id} with updateProfilePin. Only the serialized
     * body type differs, ProfileUpsertRequest here and ProfilePinRequest there, so the server must
     * tell the two apart by the fields present. Renaming a field in either request type can change
     * which kind of update the server performs.
     */
    @PATCH("api/me/profiles/{id}")
    suspend fun updateProfile(
        @Path("id") id: Long,
        @Body body: ProfileUpsertRequest,
    ): ProfileDto

    /** PIN o'rnatish/o'chirish. */
    @PATCH("api/me/profiles/{id}")
    suspend fun updateProfilePin(
        @Path("id") id: Long,
        @Body body: ProfilePinRequest,
    ): ProfileDto

    /**
     * The Response<Unit> return type means Retrofit does not throw on a 4xx or 5xx status. A
     * failed delete comes back as a normal return value, so the caller has to check isSuccessful
     * or code() before treating the profile as removed.
     */
    @DELETE("api/me/profiles/{id}")
    suspend fun deleteProfile(@Path("id") id: Long): Response<Unit>

    /**
     * Like deleteProfile, this returns Response<Unit>, so a rejected verification arrives as a
     * non-2xx Response rather than an exception. The outcome is read only from the status code,
     * because no body is deserialized. Code that catches exceptions alone would treat every answer
     * as a pass.
     */
    @POST("api/me/profiles/{id}/verify-pin")
    suspend fun verifyProfilePin(
        @Path("id") id: Long,
        @Body body: ProfilePinVerifyRequest,
    ): Response<Unit>

    /** Tizim avatarlari ro'yxati. */
    @GET("api/system/avatars")
    suspend fun getSystemAvatars(): SystemAvatarsResponse

    /** Server-side brend ma'lumotlari. */
    @GET("api/system/app-brand")
    suspend fun getAppBrand(): AppBrandResponse

    /** Ilova versiyasini tekshirish. */
    @GET("api/system/app-version")
    suspend fun getAppVersion(): AppVersionDto

    // ─── Qurilmalar ────────────────────────

    @GET("api/me/devices")
    suspend fun getDevices(): DevicesListDto

    /** Qurilmani ro'yxatga olish. */
    @POST("api/me/devices")
    suspend fun registerDevice(@Body body: DeviceRegisterRequest): DeviceDtoWrapper

    /**
     * The device id is a String here, unlike the Long ids used elsewhere, and Retrofit
     * percent-encodes it into the path. There is no return value, so a non-2xx reply shows up only
     * as a thrown HttpException.
     */
    @DELETE("api/me/devices/{deviceId}")
    suspend fun deleteDevice(@Path("deviceId") deviceId: String)

    // ─── VOD read ─────────────────────────────────────

    /** Asosiy ekran ma'lumotlari. */
    @GET("api/vod/home")
    suspend fun getHome(): HomeResponseDto

    /** Trending kontent. */
    @GET("api/vod/trending")
    suspend fun getTrending(): TrendingResponseDto

    /** Global qidiruv. */
    @GET("api/vod/search")
    suspend fun search(@Query("q") query: String): SearchResponseDto

    /** Shaxs (aktyor) nomi bo'yicha filmografiya. */
    @GET("api/vod/person")
    suspend fun getMoviesByActor(@Query("name") name: String): PersonMoviesDto

    /** Tur bo'yicha sahifalangan ro'yxat. */
    @GET("api/vod/list/{type}")
    suspend fun getListByType(
        @Path("type") type: String,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 60,
    ): VodListResponseDto

    /** Bitta film batafsil. */
    @GET("api/vod/movie/{id}")
    @Headers("Cache-Control: no-cache")
    suspend fun getMovieDetail(@Path("id") id: Long): VodDetailDto

    /**
     * Keyed by tmdbId rather than by the internal id that getMovieDetail and getContinuePaths use.
     * Passing the wrong kind of id builds a valid URL that addresses a different resource or none.
     */
    @GET("api/vod/series/{tmdbId}")
    suspend fun getSeriesGroup(@Path("tmdbId") tmdbId: Long): SeriesGroupResponseDto

    /**
     * Nested under api/vod/{id}, the same id space as getMovieDetail, getReactions and
     * toggleReaction. It is a plain GET without the no-cache header that getMovieDetail sends.
     */
    @GET("api/vod/{id}/continue-paths")
    suspend fun getContinuePaths(@Path("id") id: Long): ContinuePathsDto

    /** Kategoriya detail — sahifalangan. */
    @GET("api/vod/categories/{id}")
    suspend fun getCategoryDetail(
        @Path("id") id: Long,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 100,
        @Query("type") type: String? = null,
    ): CategoryDetailResponseDto

    /**
     * When type is null the query parameter is left out and the request is unfiltered, giving
     * api/vod/categories. A value produces a URL such as api/vod/categories?type=x. This follows
     * the same null rule as getCategoryDetail, getBackdrops and getPlatformDetail.
     */
    @GET("api/vod/categories")
    suspend fun getCategories(@Query("type") type: String? = null): CategoriesResponseDto

    /** Backdrop rasm URL'lari. `count` default 8. */
    @GET("api/vod/backdrops")
    suspend fun getBackdrops(
        @Query("count") count: Int = 8,
        @Query("type") type: String? = null,
        @Query("platform") platform: String? = null,
    ): BackdropsResponseDto

    /** Bo'lim bo'yicha "see all" ro'yxati. */
    @GET("api/vod/section/{slug}")
    suspend fun getSection(@Path("slug") slug: String): SectionResponseDto

    /** Streaming platformalar ro'yxati. */
    @GET("api/vod/platforms")
    suspend fun getPlatforms(): PlatformsListDto

    /** Platforma `slug` bo'yicha filtrlangan kontent. */
    @GET("api/vod/platform/{slug}")
    suspend fun getPlatformDetail(
        @Path("slug") slug: String,
        @Query("type") type: String? = null,
        @Query("per_page") perPage: Int = 100,
    ): PlatformDetailDto

    // ─── OpenSubtitles standalone ────────────────────────────────
    /** OpenSubtitles import. */
    @POST("api/subtitles/opensubtitles-import")
    suspend fun importOpenSubtitles(@Body body: AutoSyncRequestDto): OpenSubtitlesImportDto

    // ─── AI / Smart features ─────────────────────────
    /** Tabiiy til qidiruv. */
    @POST("api/ai/search-natural")
    suspend fun naturalSearch(@Body body: NaturalSearchRequest): NaturalSearchDto

    /** Tanlangan mood'ga mos tavsiyalar. */
    @POST("api/ai/mood")
    suspend fun moodRecommend(@Body body: MoodRequest): MoodRecommendDto

    /** Bir kart uchun "nimaga shuni tavsiya qildik" izohi. */
    @POST("api/ai/mood-explain")
    suspend fun moodExplain(@Body body: MoodExplainRequest): MoodExplainResponse

    /** AI kolleksiyalar. */
    @GET("api/ai/collections")
    suspend fun getAiCollections(): CollectionsListDto

    // ─── User reactions + history ───────────────────
    /** Film uchun like/dislike. */
    @POST("api/vod/{id}/reaction")
    suspend fun toggleReaction(
        @Path("id") id: Long,
        @Body body: ReactionRequest,
    ): ReactionsState

    /**
     * This is the read side of toggleReaction and returns the same ReactionsState type. A caller
     * can therefore show either response without converting it, for example by refreshing from
     * here after a toggle fails.
     */
    @GET("api/vod/{id}/reactions")
    suspend fun getReactions(@Path("id") id: Long): ReactionsState

    /**
     * The type argument is a required non-null String, so it is always sent. The result reuses
     * FavouritesResponseDto, the same shape getFavourites returns, which lets one list model serve
     * both endpoints.
     */
    @GET("api/me/reactions")
    suspend fun getMyReactions(
        @Query("type") type: String,
    ): FavouritesResponseDto

    /**
     * Both parameters are non-null, so both are always sent. getNotifications() requests
     * api/me/notifications?limit=20&since=0, and getNotifications(since = 500L) sends since=500
     * with limit still at 20. The meaning of since is set by the server, not by this method.
     */
    @GET("api/me/notifications")
    suspend fun getNotifications(
        @Query("limit") limit: Int = 20,
        @Query("since") since: Long = 0L,
    ): NotificationListDto

    /**
     * With the default, this requests api/me/view-history?limit=100. Unlike the nullable filters
     * elsewhere in this interface, limit is non-null, so the server always receives an explicit
     * cap.
     */
    @GET("api/me/view-history")
    suspend fun getViewHistory(
        @Query("limit") limit: Int = 100,
    ): ViewHistoryListDto

    /**
     * Uses the same path as getViewHistory and recordView with the DELETE verb and no id, so it
     * targets the whole history rather than a single entry. It returns the same
     * ViewHistoryDeleteDto as deleteViewHistory.
     */
    @DELETE("api/me/view-history")
    suspend fun clearViewHistory(): ViewHistoryDeleteDto

    /**
     * This is the single-entry counterpart of clearViewHistory and is keyed by vodId in the path.
     * Both return ViewHistoryDeleteDto, so one result handler can serve the two calls.
     */
    @DELETE("api/me/view-history/{vodId}")
    suspend fun deleteViewHistory(@Path("vodId") vodId: Long): ViewHistoryDeleteDto

    /** Ko'rish tarixiga yozish. */
    @POST("api/me/view-history")
    suspend fun recordView(@Body body: ViewHistoryRecordRequest)

    // ─── IPTV Live TV ──────────────────────────────────

    @GET("api/live/categories")
    suspend fun getLiveCategories(): LiveCategoriesResponseDto

    /** Per-category channel ro'yxati. */
    @GET("api/live/channels")
    suspend fun getLiveChannels(
        @Query("category_id") categoryId: String? = null,
    ): LiveChannelsResponseDto

    /** Kanal stream URL'i. */
    @GET("api/live/stream-url/{streamId}")
    suspend fun getLiveStreamUrl(@Path("streamId") streamId: Long): LiveStreamUrlDto

    /** Kanal EPG ma'lumotlari. */
    @GET("api/live/epg/{streamId}")
    suspend fun getLiveEpg(@Path("streamId") streamId: Long): LiveEpgResponseDto

    // ─── My IPTV AccountArea ─────────────
    /** User'ning IPTV creds'ini o'qish; `lineId` bilan line tanlanadi. */
    @GET("api/live/me")
    suspend fun getMyIptvCreds(@Query("line_id") lineId: Int? = null): MyIptvCredsDto

    /** User'ning barcha IPTV line'lari ro'yxati. */
    @GET("api/live/lines")
    suspend fun getMyIptvLines(): MyIptvLinesResponseDto

    /** Trailer stream URL'lari. */
    @GET("api/vod/trailer-streams/{youtubeId}")
    suspend fun getTrailerStreams(@Path("youtubeId") youtubeId: String): TrailerStreamsDto

    // ─── Shaxsiy ───────────────────────────────────────

    /** Saqlangan filmlar ro'yxati. */
    @GET("api/me/favourites")
    suspend fun getFavourites(): FavouritesResponseDto

    /** Saqlash. */
    @POST("api/me/favourites")
    suspend fun addFavourite(@Body body: FavouriteAddRequest): Response<Unit>

    /** Olib tashlash. */
    @DELETE("api/me/favourites/{vodId}")
    suspend fun removeFavourite(@Path("vodId") vodId: Long): Response<Unit>

    /** Resume progress upsert. */
    @POST("api/me/watch-progress")
    suspend fun upsertWatchProgress(
        @Body body: WatchProgressUpsertRequest,
    ): WatchProgressUpsertResponse

    /** Progress'ni o'chirish. */
    @DELETE("api/me/watch-progress/{vodId}")
    suspend fun deleteWatchProgress(@Path("vodId") vodId: Long)

    /**
     * Shares WatchProgressListDto with getWatched, but the default limits differ: 20 here and 100
     * there. getWatchProgress() requests api/me/watch-progress?limit=20. Entries written through
     * upsertWatchProgress and removed through deleteWatchProgress are addressed by the same vodId
     * values.
     */
    @GET("api/me/watch-progress")
    suspend fun getWatchProgress(@Query("limit") limit: Int = 20): WatchProgressListDto

    /** Ko'rilganlar ro'yxati. */
    @GET("api/me/watched")
    suspend fun getWatched(@Query("limit") limit: Int = 100): WatchProgressListDto

    /** Ko'rilgan deb belgilash. */
    @POST("api/me/mark-watched")
    suspend fun markWatched(@Body body: MarkWatchedRequest): MarkWatchedResponse

    /** "Bu kino ko'rilgan" belgisini olib tashlash. */
    @DELETE("api/me/mark-watched/{vodId}")
    suspend fun unmarkWatched(@Path("vodId") vodId: Long)

    // ─── Pleer ─────────────────────────────────────────

    /** Subtitle ro'yxati. */
    @GET("api/subtitles/list/{movieId}")
    suspend fun getSubtitlesList(
        @Path("movieId") movieId: Long,
        @Query("episode") episodeIndex: Int? = null,
    ): SubtitlesListDto

    /** Subtitle kandidatlarini qidirish. */
    @GET("api/subtitles/search-candidates")
    suspend fun searchSubtitleCandidates(
        @Query("movieId") movieId: Long,
        @Query("lang") lang: String,
        @Query("episode") episode: Int? = null,
    ): SubtitleCandidatesListDto

    /** Tanlangan kandidatni fileId bo'yicha import qilish. */
    @POST("api/subtitles/import-by-fileid")
    suspend fun importSubtitleByFileId(
        @Body body: SubtitleImportByFileIdRequestDto,
    ): SubtitleImportByFileIdResponseDto

    /** Subtitle auto-sync. */
    @POST("api/subtitles/auto-sync")
    suspend fun autoSyncSubtitle(@Body body: AutoSyncRequestDto): AutoSyncResponseDto

    /** Subtitle holatini `subtitleId` bo'yicha tekshirish (polling). */
    @GET("api/subtitles/status/{subtitleId}")
    suspend fun getSubtitleStatus(
        @Path("subtitleId") subtitleId: Long,
    ): SubtitleStatusDto

    /** Subtitle so'rovini yuborish. */
    @POST("api/subtitles/request")
    suspend fun requestSubtitle(
        @Body body: SubtitleRequestDto,
    ): SubtitleRequestResponseDto
}
