/*
 * Builds the home tab as one LazyColumn from the home view model's flows: a Ready state, the top
 * 10, the live channels and the welcome popup flag. HomeScreen chooses between the content, an
 * error and a skeleton, keeping the last Ready state on screen. homeScreenItems sorts the server
 * sections into hero, continue-watching, top-10 and remaining groups, hands them to the shared
 * content lambda, then appends the live channels and the Ready state's own rows. homeScreenContent
 * turns those groups into keyed lazy items. Scroll and the top bar are tied both ways: leaving or
 * reaching the first item reports visibility, and a shown top bar scrolls back up.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.FiberNew
import androidx.compose.material.icons.filled.LocalMovies
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.SkeletonHomeScreen
import com.eltarex.stream.presentation.common.WelcomePopup
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import com.eltarex.stream.presentation.utils.Padding
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Home tab: hero, continue watching, server sections, top 10, live channels, the movie rows of
 * [HomeScreenUiState.Ready], platforms and AI collections. The welcome popup is shown over it until
 * it is dismissed once.
 */
@Composable
fun HomeScreen(
    openMovieDetails: (Movie) -> Unit,
    openVideoPlayer: (Movie) -> Unit,
    openPlatformDetail: (String) -> Unit,
    openCollectionDetail: (String) -> Unit,
    openCategory: (String) -> Unit,
    openContinueWatchingAll: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
    homeScreeViewModel: HomeScreeViewModel = hiltViewModel(),
) {
    // Each flow is collected only while the lifecycle is at least started.
    val uiState by homeScreeViewModel.uiState.collectAsStateWithLifecycle()
    val top10 by homeScreeViewModel.top10.collectAsStateWithLifecycle()
    val liveChannels by homeScreeViewModel.liveChannels.collectAsStateWithLifecycle()
    val showWelcomePopup by homeScreeViewModel.shouldShowWelcomePopup.collectAsStateWithLifecycle()

    // The view model passes through Loading on a periodic refresh while nothing has loaded yet; the
    // last home (empty rows) stays on screen meanwhile, so it doesn't turn to a skeleton every 15 s.
    var lastReady by remember { mutableStateOf<HomeScreenUiState.Ready?>(null) }
    // The current Ready wins; otherwise the last one is reused. Once any Ready has been shown, a
    // later Loading or Error keeps the old content rather than the skeleton or error.
    val ready = (uiState as? HomeScreenUiState.Ready) ?: lastReady
    // SideEffect runs only after a composition is applied, so the remembered state updates only
    // with what actually reached the screen.
    SideEffect { lastReady = ready }

    // The popup is declared after the content, so the Box draws it on top of whichever branch is
    // showing.
    Box(modifier = Modifier.fillMaxSize()) {
        when {
            ready != null -> homeScreenItems(
                state = ready,
                top10 = top10,
                liveChannels = liveChannels,
                onMovieClick = openMovieDetails,
                onPlatformClick = openPlatformDetail,
                onCollectionClick = openCollectionDetail,
                onCategoryClick = openCategory,
                onSeeAll = openContinueWatchingAll,
                goToVideoPlayer = openVideoPlayer,
                onScroll = onTopBarVisibilityChange,
                isTopBarVisible = topBarVisible,
            )
            // Reached only when no Ready state has ever been shown in this composition.
            uiState is HomeScreenUiState.Error -> Error(modifier = Modifier.align(Alignment.Center))
            else -> SkeletonHomeScreen(modifier = Modifier.fillMaxSize())
        }

        // Visibility comes from the view model flow. Dismissing goes back to the view model, which
        // decides whether the flag flips.
        WelcomePopup(
            visible = showWelcomePopup,
            onDismiss = homeScreeViewModel::dismissWelcomePopup,
        )
    }
}

/**
 * The home list. Server sections go through [homeScreenContent] (hero first, then continue
 * watching and the other sections in server order, platforms and AI collections); the movie rows of
 * the Ready state follow.
 */
@Composable
internal fun homeScreenItems(
    state: HomeScreenUiState.Ready,
    top10: List<Movie>,
    liveChannels: List<LiveChannelDto>,
    onMovieClick: (Movie) -> Unit,
    onPlatformClick: (String) -> Unit,
    onCollectionClick: (String) -> Unit,
    onCategoryClick: (String) -> Unit,
    onSeeAll: () -> Unit,
    goToVideoPlayer: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    isTopBarVisible: Boolean,
    heroModifier: Modifier = Modifier,
) {
    // The list state, scope and padding are remembered here and passed down, so the hero and the
    // up-key guard act on this same column.
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val childPadding = rememberChildPadding()

    // The top bar shows while the hero is the first visible item.
    val shouldShowTopBar by remember { derivedStateOf { lazyListState.firstVisibleItemIndex == 0 } }
    // Keyed on the derived flag, so the callback runs once at start and then once per change, not
    // on each scroll frame.
    LaunchedEffect(shouldShowTopBar) { onScroll(shouldShowTopBar) }
    LaunchedEffect(isTopBarVisible) {
        // Runs when the top bar becomes visible or starts visible, bringing the hero back into
        // view.
        if (isTopBarVisible) lazyListState.animateScrollToItem(0)
    }

    // Every "hero" section is collected, but only the first is drawn further down.
    val heroSection = state.sections.filter { it.type == "hero" }
    // A "continue" section shows the viewer's own continue-watching list; without one from the
    // server, the home adds its own.
    val serverContinue = state.sections.filter { it.sourceKind == "continue" }
    // ifEmpty supplies one local placeholder section only when the server sent none. The map then
    // overwrites the items of every continue section with the view model's continue-watching list,
    // so server-sent items are never shown. Two server continue sections would both show the same
    // list.
    val continueWatching = serverContinue.ifEmpty {
        listOf(
            HomeSection(
                id = "home_continue", type = "row", variant = null,
                title = stringResource(R.string.home_row_continue_watching), layout = "backdrop",
                sourceKind = "continue", items = emptyList(),
                bannerImage = null, bannerLink = null, bannerCta = null,
            ),
        )
    }.map { it.copy(items = state.continueWatching) }
    // Top-10 rows: the view model's own top 10 and the server's "top10" sections.
    val trending = listOf(
        HomeSection(
            id = "home_top10", type = "row", variant = "top10", title = null, layout = "poster",
            sourceKind = "top", items = top10, bannerImage = null, bannerLink = null, bannerCta = null,
        ),
    ) + state.sections.filter { it.variant == "top10" }
    // Removal is by equality against the original server sections. The synthetic "home_top10"
    // section in trending is never in state.sections, so subtracting it changes nothing. Whatever
    // is left is passed on as the topRated group.
    val serverSections = state.sections - heroSection.toSet() - serverContinue.toSet() - trending.toSet()

    // The bottom padding of 120 dp lets the last row scroll clear of the screen edge.
    LazyColumn(
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 120.dp),
        modifier = Modifier
            .fillMaxSize()
            .tvLazyColumnUpGuard(
                atTopProvider = { shouldShowTopBar },
                onUpAtTop = {
                    coroutineScope.launch { scrollToTopAndFocus(lazyListState, onScroll) }
                },
            ),
    ) {
        // Only hero, trending, topRated and continueWatching carry sections here; the other groups
        // are passed empty. onCategoryClick is passed in the onRetry slot. The returned lambda is
        // invoked with this LazyListScope, so its items come before the rows added below.
        HomeScreenLazyContentLambda(
            heroSection = heroSection,
            personalizedRecs = emptyList(),
            trending = trending,
            newReleases = emptyList(),
            topRated = serverSections,
            continueWatching = continueWatching,
            moodRecommendations = emptyList(),
            classics = emptyList(),
            platforms = emptyList(),
            childPadding = childPadding,
            goToVideoPlayer = goToVideoPlayer,
            heroModifier = heroModifier,
            onMovieClick = onMovieClick,
            coroutineScope = coroutineScope,
            lazyListState = lazyListState,
            onScroll = onScroll,
            featuredMovies = state.featuredMovieList,
            onPlatformClick = onPlatformClick,
            onCollectionClick = onCollectionClick,
            onSeeAll = onSeeAll,
            onRetry = onCategoryClick,
        ).invoke(this)

        // Each extra row is added only when it has content, so empty rows take no slot and no
        // focus stop. The string keys keep scroll position stable across refreshes.
        if (liveChannels.isNotEmpty()) {
            item(key = "home_live", contentType = "live") {
                // A channel is turned into a "live_"-prefixed Movie before reaching the player
                // callback.
                LiveChannelsRow(liveChannels, onChannelClick = { goToVideoPlayer(it.toLiveMovie()) })
            }
        }
        if (state.recentMovies.isNotEmpty()) {
            // The row function returns a lambda on the item scope, which is invoked immediately
            // with this item's scope.
            item(key = "home_recent", contentType = "row") { RecentRowItem(state.recentMovies, onMovieClick)(this) }
        }
        if (state.personalizedForYou.isNotEmpty()) {
            item(key = "home_for_you", contentType = "row") {
                PersonalizedRowItem(state.personalizedForYou, onMovieClick)(this)
            }
        }
        if (state.favourites.isNotEmpty()) {
            item(key = "home_my_list", contentType = "row") { MyListRowItem(state.favourites, onMovieClick)(this) }
        }
        if (state.hotMovies.isNotEmpty()) {
            item(key = "home_hot", contentType = "row") { HotMoviesRowItem(state.hotMovies, onMovieClick) }
        }
        if (state.likeMovies.isNotEmpty()) {
            item(key = "home_liked", contentType = "row") { LikedMoviesRowItem(state.likeMovies, onMovieClick) }
        }
        // Category rows are keyed by their position. If the server reorders categories, items are
        // matched by index rather than by name.
        state.categoryRows.forEachIndexed { index, (name, movies) ->
            if (movies.isNotEmpty()) {
                // Empty categories are skipped, but the index still counts them, so keys can have
                // gaps such as home_cat_0 and home_cat_2.
                item(key = "home_cat_$index", contentType = "row") { CategoryRowItem(name, movies, onMovieClick) }
            }
        }
    }
}

/**
 * Body of the home LazyColumn for the server-driven part; [scope] is the column's LazyListScope.
 * The hero comes from [heroSection] (the featured carousel when there is none), then each group of
 * sections in this order ([trending] as top-10 rows), then the platforms row and the AI collections
 * rail. [onRetry] is the category callback of the section rows (used by a row only when it has a
 * "see all" category).
 */
internal fun homeScreenContent(
    heroSection: List<HomeSection>,
    personalizedRecs: List<HomeSection>,
    trending: List<HomeSection>,
    newReleases: List<HomeSection>,
    topRated: List<HomeSection>,
    continueWatching: List<HomeSection>,
    moodRecommendations: List<HomeSection>,
    classics: List<HomeSection>,
    platforms: List<HomeSection>,
    childPadding: Padding,
    goToVideoPlayer: (Movie) -> Unit,
    heroModifier: Modifier,
    onMovieClick: (Movie) -> Unit,
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
    featuredMovies: List<Movie>,
    onPlatformClick: (String) -> Unit,
    onCollectionClick: (String) -> Unit,
    onSeeAll: () -> Unit,
    onRetry: (String) -> Unit,
    scope: LazyListScope,
) = with(scope) {
    // Any hero sections after the first are ignored.
    val hero = heroSection.firstOrNull()
    if (hero != null) {
        // The key includes the section id, so a different hero from the server replaces the item
        // instead of reusing its state.
        item(key = "hero_${hero.id}", contentType = "hero") {
            FeaturedHeroItem(
                hero, childPadding, goToVideoPlayer, heroModifier, onMovieClick,
                coroutineScope, lazyListState, onScroll, featuredMovies,
            )
        }
    } else if (featuredMovies.isNotEmpty()) {
        // Fallback when the server sends no hero. With neither a hero nor featured movies, the
        // list starts directly with the sections.
        item(key = "hero_featured", contentType = "hero") {
            FeaturedCarouselItem(
                featuredMovies, childPadding, goToVideoPlayer, heroModifier, onMovieClick,
                coroutineScope, lazyListState, onScroll,
            )(this)
        }
    }

    // Sections are emitted group by group in this fixed order, keeping server order inside each
    // group, so continue watching always comes first after the hero.
    listOf(continueWatching, trending, personalizedRecs, newReleases, topRated, moodRecommendations, classics, platforms)
        .flatten()
        .forEach { sec ->
            when {
                // Banners are checked before the empty-items test, so a banner needs only an
                // image, not items. A banner without an image produces nothing.
                sec.type == "banner" -> if (sec.bannerImage != null) {
                    item(key = "sec_${sec.id}", contentType = "banner") { HomeBannerItem(sec) }
                }
                // Empty non-banner sections emit no item at all.
                sec.items.isEmpty() -> Unit
                // Membership is by equality with the trending list, so both the local top 10 and
                // server "top10" sections take the top-10 style.
                sec in trending -> item(key = "sec_${sec.id}", contentType = "top10") {
                    val title = sec.title
                    // A titled section uses the titled row style. The local "home_top10" has a
                    // null title, so it goes to Top10RowItem.
                    if (title != null) {
                        NetflixTop10Row(sec.items, onMovieClick, Modifier.padding(top = 12.dp), title)
                    } else {
                        Top10RowItem(sec.items, onMovieClick)
                    }
                }
                else -> item(key = "sec_${sec.id}", contentType = "row") {
                    // onSeeAll and onRetry are passed through; per the row contract, the category
                    // callback fires only for rows that carry a category.
                    SectionRowItem(sec, sec.items, onMovieClick, onSeeAll, null, onRetry)
                }
            }
        }

    // Both rows are always appended after the sections, whatever groups were passed in. The
    // platforms group parameter does not feed this row.
    item(key = "home_platforms", contentType = "platforms") { PlatformsRowItem(onPlatformClick)(this) }
    item(key = "home_ai_collections", contentType = "ai") { AiCollectionsItem(onMovieClick, onCollectionClick) }
}

/** Banner of a "banner" section: the image, with its call-to-action label when there is one. */
@Composable
fun HomeBanner(imageUrl: String, cta: String?, modifier: Modifier = Modifier) {
    // The 32:9 box fixes the height from the width. For example, a 1280 dp wide row with 56 dp on
    // each side gives 1168 dp of width and 328.5 dp of height. The dark background shows while the
    // image loads.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp)
            .aspectRatio(32f / 9f)
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFF15131A)),
    ) {
        // Crop fills the whole box, cutting image edges that do not match 32:9.
        AsyncImage(
            model = imageUrl,
            contentDescription = cta,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // A null or blank label draws no badge; the image still uses the raw label as its content
        // description.
        if (!cta.isNullOrBlank()) {
            Text(
                text = cta,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(20.dp)
                    .background(Color(0xFFE50914), RoundedCornerShape(6.dp))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
            )
        }
    }
}

/** Title icon of a section row, from what the section lists; null for a row without one. */
fun iconForSection(section: HomeSection): ImageVector? = when {
    // Checks run in order and the first match wins. A section that is both "continue" and top10
    // gets the play icon, and a "genre" section with the top10 variant gets the trending icon.
    section.sourceKind == "continue" -> Icons.Filled.PlayCircleOutline
    section.variant == "top10" || section.sourceKind == "top" -> Icons.Filled.Whatshot
    section.sourceKind == "recent" || section.sourceKind == "new" -> Icons.Filled.FiberNew
    section.sourceKind == "platform" -> Icons.Filled.Apps
    section.sourceKind == "genre" || section.sourceKind == "category" -> Icons.Filled.LocalMovies
    else -> null
}

/** "TV in diretta" row of the home: one card per channel of the selected IPTV line. */
@Composable
private fun LiveChannelsRow(channels: List<LiveChannelDto>, onChannelClick: (LiveChannelDto) -> Unit) {
    // Read once here so the title and the row share the same start inset.
    val childPadding = rememberChildPadding()
    Column {
    Text(
        text = stringResource(R.string.home_row_live_tv),
        style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
        modifier = Modifier.padding(start = childPadding.start, top = 20.dp, bottom = 12.dp),
    )
    // The item factory is built once per composition of the row and reused for every index.
    val rowItem = LiveChannelsRowItem(channels, onChannelClick)
    LazyRow(
        contentPadding = PaddingValues(start = childPadding.start, end = childPadding.end),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
    ) {
        // Keys are stream ids, so a stream id must not repeat within the list.
        items(
            count = channels.size,
            key = { index -> channels[index].streamId },
            contentType = LiveChannelsRowContentType(LiveChannelsRowDefaultContentType, channels),
        ) { index -> rowItem(this, index) }
    }
    }
}

/**
 * A channel as the player takes it: the "live_" id makes the player resolve the stream of the
 * selected line again.
 */
private fun LiveChannelDto.toLiveMovie(): Movie = Movie(
    id = "live_$streamId",
    videoUri = streamUrl.orEmpty(),
    subtitleUri = null,
    posterUri = streamIcon.orEmpty(),
    name = name,
    description = categoryName ?: "Live TV",
    backdropUri = thumbnail ?: streamIcon.orEmpty(),
)
