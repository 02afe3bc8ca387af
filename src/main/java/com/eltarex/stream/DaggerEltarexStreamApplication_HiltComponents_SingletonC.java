/*
 * Wires the app's object graph at runtime. A root component is built from the application context
 * and holds one lazily created instance of each shared store, HTTP client, API and repository.
 * Builders create child components for the retained activity, activity, fragment, view, ViewModel
 * and service scopes, and each child keeps references to its parents. Every provider is a small
 * class whose get() switches on an integer id to call the matching constructor or module method,
 * and it reads its dependencies from the root component's fields. A ViewModel request goes from
 * the activity's factory to a fresh ViewModel component, which builds the ViewModel from root
 * singletons and its own SavedStateHandle.
 */
package com.eltarex.stream;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.auth.AuthEventBus;
import com.eltarex.stream.data.auth.AuthTokenStore;
import com.eltarex.stream.data.device.DeviceInfoProvider;
import com.eltarex.stream.data.device.DeviceRegistrar;
import com.eltarex.stream.data.favourites.FavouritesStore;
import com.eltarex.stream.data.navigation.LastClickedTracker;
import com.eltarex.stream.data.network.AuthInterceptor;
import com.eltarex.stream.data.network.CustomDns;
import com.eltarex.stream.data.network.NetworkModule_ProvideBackendOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideDownloadOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideJsonFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideEltarexApiFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvidePlayerOkHttpClientFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideRetrofitFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideXtreamDirectApiFactory;
import com.eltarex.stream.data.network.NetworkModule_ProvideXtreamOkHttpClientFactory;
import com.eltarex.stream.data.network.SpeedTester;
import com.eltarex.stream.data.preferences.DnsPreferenceStore;
import com.eltarex.stream.data.preferences.LocalePreferenceStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.preferences.WelcomePopupStore;
import com.eltarex.stream.data.profile.AvatarImageStore;
import com.eltarex.stream.data.profile.NavFlags;
import com.eltarex.stream.data.profile.ProfileRepository;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.repositories.MovieRepositoryImpl;
import com.eltarex.stream.data.search.SearchHistoryStore;
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore;
import com.eltarex.stream.data.update.AppUpdater;
import com.eltarex.stream.data.update.InstallEventBus;
import com.eltarex.stream.data.update.LastSeenVersionStore;
import com.eltarex.stream.data.update.UpdateInstallActivity;
import com.eltarex.stream.data.update.UpdateInstallActivity_MembersInjector;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;
import com.eltarex.stream.data.watchnext.WatchNextRepository;
import com.eltarex.stream.presentation.AppViewModel;
import com.eltarex.stream.presentation.AppViewModel_HiltModules;
import com.eltarex.stream.presentation.AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.ContinueWithViewModel;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.section.SectionViewModel;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds the static builder() entry point and the nested component classes. The outer class has no
 * state and cannot be instantiated, because its only constructor is private.
 */
public final class DaggerEltarexStreamApplication_HiltComponents_SingletonC {
  private DaggerEltarexStreamApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new, empty Builder on each call. The caller must supply an ApplicationContextModule
   * before build(), or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the root component needs. The setter returns this, so calls chain, for
   * example builder().applicationContextModule(m).build().
   */
  public static final class Builder {
    /**
     * Stays null until the setter runs. build() checks it, so a missing module is reported at
     * build time rather than as a null dereference later, when a store first asks for the Context.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException.
     * A second call replaces the module set by the first.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call constructs a separate SingletonCImpl, and every DoubleCheck provider lives inside
     * that instance. Two builds therefore give two independent graphs, with two AuthTokenStore
     * objects, two backend clients and so on. Sharing a singleton across the app depends on
     * reusing one built component.
     */
    public EltarexStreamApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the retained-activity component, which sits between the root component and the activity
   * and ViewModel components. It gets the root component when it is created and needs a
   * SavedStateHandleHolder before build().
   */
  private static final class ActivityRetainedCBuilder implements EltarexStreamApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here. build() then requires the holder and passes it to the new retained
      // component's constructor.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Every build() call gives a new ActivityRetainedCImpl with its own
      // ActivityRetainedLifecycle provider, while all of them share the one root component handed
      // to this builder.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Creates an activity component tied to one retained component. Both parent references go on to
   * the activity's children, so they can reach the singletons and the retained scope.
   */
  private static final class ActivityCBuilder implements EltarexStreamApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity being injected. It is required before build() and is checked for null when set.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new activity component gets the same root and retained components as this builder, so
      // the ViewModel components it builds share that parent chain.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Creates a fragment component under an existing activity component. It carries the root,
   * retained and activity references so the fragment can reuse the activity's ViewModel factory.
   */
  private static final class FragmentCBuilder implements EltarexStreamApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Throws IllegalStateException if fragment(...) was not called first. Otherwise the fragment
      // component links to all three ancestor components.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views created inside a fragment. This is the deepest scope, and it keeps
   * references to all four ancestor components.
   */
  private static final class ViewWithFragmentCBuilder implements EltarexStreamApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // view() rejects a null view and build() rejects an unset one, so the new component always
      // has a view behind it.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for views attached straight to an activity, with no fragment between them. Unlike the
   * fragment-view builder, it holds no fragment component.
   */
  private static final class ViewCBuilder implements EltarexStreamApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds one ViewModel component per ViewModel instance. It needs both a SavedStateHandle and a
   * ViewModelLifecycle. Each build() makes a separate ViewModelCImpl, so two ViewModels share
   * nothing except what comes from the root component.
   */
  private static final class ViewModelCBuilder implements EltarexStreamApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The handle that belongs to the single ViewModel being created. It is stored on the ViewModel
     * component and passed to the ViewModels whose constructors take one.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Required by build() together with the handle. Null is rejected here rather than at build
      // time.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ViewModelC build() {
      // The two requirements are checked in this order, so a builder missing both values reports
      // the SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Creates a service component directly under the root component. Services skip the retained and
   * activity scopes and see only singletons.
   */
  private static final class ServiceCBuilder implements EltarexStreamApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EltarexStreamApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Each call returns a new ServiceCImpl that holds the shared root component.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for a view inside a fragment. It exposes no bindings of its own, so anything such a
   * view gets comes through the ancestor references kept here.
   */
  private static final class ViewWithFragmentCImpl extends EltarexStreamApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment-scoped component with no fragment-specific providers. Fragments reach ViewModels only
   * through the factory they borrow from the activity component.
   */
  private static final class FragmentCImpl extends EltarexStreamApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component. A fragment therefore sees the same ViewModel key set as
     * its activity and builds its ViewModel components under the same retained component. Each
     * call creates a new factory object.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component along, so views built from it keep a link to their fragment
      // as well as to the activity and retained components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Activity-level view component. Like the fragment-view component, it only stores its ancestors
   * and adds no providers.
   */
  private static final class ViewCImpl extends EltarexStreamApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity-scoped component. It supplies the ViewModel factory used by activities and their
   * fragments, the builders for fragment and view components, and member injection for
   * UpdateInstallActivity.
   */
  private static final class ActivityCImpl extends EltarexStreamApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Called when UpdateInstallActivity is injected. The private helper below does the work by
     * setting the activity's InstallEventBus field.
     */
    @Override
    public void injectUpdateInstallActivity(UpdateInstallActivity updateInstallActivity) {
      injectUpdateInstallActivity2(updateInstallActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the set of ViewModel classes this graph can build with a fresh ViewModel
      // component builder. Hilt's default factory uses the keys to decide which ViewModel classes
      // it handles, and it uses the builder to create a ViewModel component for each new instance.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns a map from ViewModel class to Boolean. Its key set lists each ViewModel this graph
     * can construct: 37 entries, one per case of the ViewModel SwitchingProvider.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The map is keyed by class-name strings and wrapped in LazyClassKeyMap, so a lookup by
      // Class goes through the class's name. Guava's builder throws IllegalArgumentException on a
      // duplicate key. The 37 passed to the builder is only a sizing hint. A ViewModel added to
      // getHiltViewModelMap needs its entry here too, because the two maps are built separately.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(37).put(ActorMoviesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActorMoviesViewModel_HiltModules.KeyModule.provide()).put(AiCollectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AiCollectionsViewModel_HiltModules.KeyModule.provide()).put(AppUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppUpdateViewModel_HiltModules.KeyModule.provide()).put(AppViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppViewModel_HiltModules.KeyModule.provide()).put(BackdropSlideshowViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BackdropSlideshowViewModel_HiltModules.KeyModule.provide()).put(CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoriesScreenViewModel_HiltModules.KeyModule.provide()).put(CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide()).put(CollectionDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CollectionDetailViewModel_HiltModules.KeyModule.provide()).put(ContinueWatchingAllViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContinueWatchingAllViewModel_HiltModules.KeyModule.provide()).put(ContinueWithViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContinueWithViewModel_HiltModules.KeyModule.provide()).put(CreateProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CreateProfileViewModel_HiltModules.KeyModule.provide()).put(CronologiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CronologiaViewModel_HiltModules.KeyModule.provide()).put(DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DashboardViewModel_HiltModules.KeyModule.provide()).put(DeviceLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeviceLoginViewModel_HiltModules.KeyModule.provide()).put(FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FavouriteScreenViewModel_HiltModules.KeyModule.provide()).put(HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeScreeViewModel_HiltModules.KeyModule.provide()).put(IptvCodeLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IptvCodeLoginViewModel_HiltModules.KeyModule.provide()).put(LiveTvViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveTvViewModel_HiltModules.KeyModule.provide()).put(LiveZapperViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LiveZapperViewModel_HiltModules.KeyModule.provide()).put(LoginScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginScreenViewModel_HiltModules.KeyModule.provide()).put(MoodCinemaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoodCinemaViewModel_HiltModules.KeyModule.provide()).put(MovieDetailsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MovieDetailsScreenViewModel_HiltModules.KeyModule.provide()).put(MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MoviesScreenViewModel_HiltModules.KeyModule.provide()).put(MyLinesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyLinesViewModel_HiltModules.KeyModule.provide()).put(PlatformDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlatformDetailViewModel_HiltModules.KeyModule.provide()).put(PlatformsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PlatformsViewModel_HiltModules.KeyModule.provide()).put(ProfileSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileSelectionViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(SearchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchHistoryViewModel_HiltModules.KeyModule.provide()).put(SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchScreenViewModel_HiltModules.KeyModule.provide()).put(SectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SectionViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(ShowScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ShowScreenViewModel_HiltModules.KeyModule.provide()).put(SubtitleMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SubtitleMenuViewModel_HiltModules.KeyModule.provide()).put(VideoPlayerScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VideoPlayerScreenViewModel_HiltModules.KeyModule.provide()).put(WatchHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchHistoryViewModel_HiltModules.KeyModule.provide()).put(WatchedIdsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WatchedIdsViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on every call, bound to this activity's root and retained
      // components. The builder holds no ViewModel state until savedStateHandle and
      // viewModelLifecycle are set.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // All fragment components created here share this activity component, so the fragments of
      // one activity use the same activity-level factory.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Makes builders for views attached directly to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets the InstallEventBus member from the root component's DoubleCheck provider and returns
     * the same instance. Because that provider caches its first result, the activity gets the same
     * bus object that AppUpdateViewModel and the installEventBus() accessor return.
     */
    private UpdateInstallActivity injectUpdateInstallActivity2(UpdateInstallActivity instance) {
      UpdateInstallActivity_MembersInjector.injectInstallEventBus(instance, singletonCImpl.installEventBusProvider.get());
      return instance;
    }
  }

  /**
   * Short-lived component built for one ViewModel. It stores that ViewModel's SavedStateHandle and
   * one provider per ViewModel class. None of these providers caches, so each get() constructs a
   * new ViewModel, while that ViewModel's dependencies come from the root component's cached
   * instances.
   */
  private static final class ViewModelCImpl extends EltarexStreamApplication_HiltComponents.ViewModelC {
    /**
     * Read by the SwitchingProvider cases for ActorMoviesViewModel,
     * CategoryMovieListScreenViewModel, MovieDetailsScreenViewModel and
     * VideoPlayerScreenViewModel. The other ViewModels are built without it.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of these fields is set once, in initialize or initialize2, and read by
     * getHiltViewModelMap. A field left unset would make building that map throw
     * NullPointerException, because Guava's builder rejects null values.
     */
    private Provider<ActorMoviesViewModel> actorMoviesViewModelProvider;

    private Provider<AiCollectionsViewModel> aiCollectionsViewModelProvider;

    private Provider<AppUpdateViewModel> appUpdateViewModelProvider;

    private Provider<AppViewModel> appViewModelProvider;

    private Provider<BackdropSlideshowViewModel> backdropSlideshowViewModelProvider;

    private Provider<CategoriesScreenViewModel> categoriesScreenViewModelProvider;

    private Provider<CategoryMovieListScreenViewModel> categoryMovieListScreenViewModelProvider;

    private Provider<CollectionDetailViewModel> collectionDetailViewModelProvider;

    private Provider<ContinueWatchingAllViewModel> continueWatchingAllViewModelProvider;

    private Provider<ContinueWithViewModel> continueWithViewModelProvider;

    private Provider<CreateProfileViewModel> createProfileViewModelProvider;

    private Provider<CronologiaViewModel> cronologiaViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<DeviceLoginViewModel> deviceLoginViewModelProvider;

    private Provider<FavouriteScreenViewModel> favouriteScreenViewModelProvider;

    private Provider<HomeScreeViewModel> homeScreeViewModelProvider;

    private Provider<IptvCodeLoginViewModel> iptvCodeLoginViewModelProvider;

    private Provider<LiveTvViewModel> liveTvViewModelProvider;

    private Provider<LiveZapperViewModel> liveZapperViewModelProvider;

    private Provider<LoginScreenViewModel> loginScreenViewModelProvider;

    private Provider<MoodCinemaViewModel> moodCinemaViewModelProvider;

    private Provider<MovieDetailsScreenViewModel> movieDetailsScreenViewModelProvider;

    private Provider<MoviesScreenViewModel> moviesScreenViewModelProvider;

    private Provider<MyLinesViewModel> myLinesViewModelProvider;

    private Provider<PlatformDetailViewModel> platformDetailViewModelProvider;

    private Provider<PlatformsViewModel> platformsViewModelProvider;

    private Provider<ProfileSelectionViewModel> profileSelectionViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<SearchHistoryViewModel> searchHistoryViewModelProvider;

    private Provider<SearchScreenViewModel> searchScreenViewModelProvider;

    private Provider<SectionViewModel> sectionViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShowScreenViewModel> showScreenViewModelProvider;

    private Provider<SubtitleMenuViewModel> subtitleMenuViewModelProvider;

    private Provider<VideoPlayerScreenViewModel> videoPlayerScreenViewModelProvider;

    private Provider<WatchHistoryViewModel> watchHistoryViewModelProvider;

    private Provider<WatchedIdsViewModel> watchedIdsViewModelProvider;

    /**
     * Stores the handle before the providers exist. The providers read it only lazily inside
     * get(), but it must be in place before any ViewModel is requested.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // The provider assignments are split between initialize and initialize2. Both must run here,
      // because getHiltViewModelMap reads every field.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 to 24. Each id is a case label in SwitchingProvider.get(), so field, id and
     * case must stay matched. For example, id 15 here builds HomeScreeViewModel in case 15.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These are plain SwitchingProviders with no DoubleCheck wrapper, so two get() calls on
      // actorMoviesViewModelProvider return two separate ActorMoviesViewModel objects.
      this.actorMoviesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.aiCollectionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.appUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.backdropSlideshowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.categoriesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.categoryMovieListScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.collectionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.continueWatchingAllViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.continueWithViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.createProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.cronologiaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.deviceLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.favouriteScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeScreeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.iptvCodeLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.liveTvViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.liveZapperViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.loginScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.moodCinemaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.movieDetailsScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.moviesScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.myLinesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.platformDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Assigns ids 25 to 36, continuing the numbering from initialize without gaps. A new ViewModel
     * would take id 37 and need a matching case in get().
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.platformsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.profileSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.searchHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.searchScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.sectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.showScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.subtitleMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.videoPlayerScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.watchHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      // Id 36 is the last case handled. Any larger id reaches the default branch and throws
      // AssertionError.
      this.watchedIdsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
    }

    /**
     * Maps each ViewModel class to the provider that constructs it. The caller looks up the
     * requested class here and calls get() on that provider to create the instance.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Each provider is cast to the raw Provider type because, under Java generics,
      // Provider<HomeScreeViewModel> cannot be assigned to Provider<ViewModel>. The order and the
      // 37 entries mirror getViewModelKeys.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(37).put(ActorMoviesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) actorMoviesViewModelProvider)).put(AiCollectionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aiCollectionsViewModelProvider)).put(AppUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appUpdateViewModelProvider)).put(AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appViewModelProvider)).put(BackdropSlideshowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) backdropSlideshowViewModelProvider)).put(CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoriesScreenViewModelProvider)).put(CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoryMovieListScreenViewModelProvider)).put(CollectionDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) collectionDetailViewModelProvider)).put(ContinueWatchingAllViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) continueWatchingAllViewModelProvider)).put(ContinueWithViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) continueWithViewModelProvider)).put(CreateProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) createProfileViewModelProvider)).put(CronologiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cronologiaViewModelProvider)).put(DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) dashboardViewModelProvider)).put(DeviceLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) deviceLoginViewModelProvider)).put(FavouriteScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) favouriteScreenViewModelProvider)).put(HomeScreeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeScreeViewModelProvider)).put(IptvCodeLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) iptvCodeLoginViewModelProvider)).put(LiveTvViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveTvViewModelProvider)).put(LiveZapperViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) liveZapperViewModelProvider)).put(LoginScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginScreenViewModelProvider)).put(MoodCinemaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moodCinemaViewModelProvider)).put(MovieDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) movieDetailsScreenViewModelProvider)).put(MoviesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) moviesScreenViewModelProvider)).put(MyLinesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myLinesViewModelProvider)).put(PlatformDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) platformDetailViewModelProvider)).put(PlatformsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) platformsViewModelProvider)).put(ProfileSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileSelectionViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(SearchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchHistoryViewModelProvider)).put(SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchScreenViewModelProvider)).put(SectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sectionViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(ShowScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) showScreenViewModelProvider)).put(SubtitleMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) subtitleMenuViewModelProvider)).put(VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) videoPlayerScreenViewModelProvider)).put(WatchHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchHistoryViewModelProvider)).put(WatchedIdsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) watchedIdsViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map, so no ViewModel here is created through an assisted factory. All 37
      // come from getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class that serves as all 37 ViewModel providers and picks the ViewModel by its integer
     * id. It keeps the parent components so that get() can read root singletons and this
     * component's SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. Only the values 0 to 36 are assigned in this component.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case calls get() on root-component providers, which construct a singleton on first
        // use and return the cached one afterwards. For example, case 17 receives the same
        // EltarexApi, XtreamDirectClient and SelectedIptvLineStore objects that
        // LiveZapperViewModel receives in case 18.
        switch (id) {
          case 0: // com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel 
          // Takes this component's SavedStateHandle, which belongs only to the ViewModel being
          // created, plus the shared MovieRepositoryImpl.
          return (T) new ActorMoviesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get());

          case 1: // com.eltarex.stream.presentation.common.AiCollectionsViewModel 
          // AiCollectionsViewModel takes only the API. Cases 4, 7, 9, 20, 24 and 25 do the same
          // and bypass MovieRepositoryImpl.
          return (T) new AiCollectionsViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 2: // com.eltarex.stream.presentation.screens.update.AppUpdateViewModel 
          // Receives AppUpdater, whose first creation also builds the download client, along with
          // the version store and the same InstallEventBus that UpdateInstallActivity gets.
          return (T) new AppUpdateViewModel(singletonCImpl.appUpdaterProvider.get(), singletonCImpl.lastSeenVersionStoreProvider.get(), singletonCImpl.installEventBusProvider.get());

          case 3: // com.eltarex.stream.presentation.AppViewModel 
          // Nine root singletons are passed in. Each comes from a caching provider, so
          // AppViewModel works on the same AuthTokenStore, profile stores and AuthEventBus that
          // AuthInterceptor and the login and profile ViewModels use.
          return (T) new AppViewModel(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.deviceRegistrarProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.watchHistoryStoreProvider.get(), singletonCImpl.avatarImageStoreProvider.get());

          case 4: // com.eltarex.stream.presentation.common.BackdropSlideshowViewModel 
          return (T) new BackdropSlideshowViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 5: // com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel 
          // CategoriesScreenViewModel and many other cases receive the single MovieRepositoryImpl,
          // so any state held in that repository object is shared between screens.
          return (T) new CategoriesScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 6: // com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel 
          return (T) new CategoryMovieListScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get());

          case 7: // com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel 
          return (T) new CollectionDetailViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 8: // com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel 
          return (T) new ContinueWatchingAllViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 9: // com.eltarex.stream.presentation.common.ContinueWithViewModel 
          return (T) new ContinueWithViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 10: // com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel 
          return (T) new CreateProfileViewModel(singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get());

          case 11: // com.eltarex.stream.presentation.screens.profile.CronologiaViewModel 
          return (T) new CronologiaViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 12: // com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel 
          // Receives the DnsPreferenceStore singleton, the same object CustomDns reads, so both
          // work on one store.
          return (T) new DashboardViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get());

          case 13: // com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel 
          return (T) new DeviceLoginViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get());

          case 14: // com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel 
          return (T) new FavouriteScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 15: // com.eltarex.stream.presentation.screens.home.HomeScreeViewModel 
          // Besides the shared backend client, this ViewModel gets XtreamDirectClient. Its first
          // creation may therefore build both the backend chain and the Xtream chain (ids 28, 29
          // and 30 in the root component).
          return (T) new HomeScreeViewModel(singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.provideBackendOkHttpClientProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.welcomePopupStoreProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 16: // com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel 
          // Gets DeviceRegistrar in addition to the API and the token store, so its first creation
          // may also build DeviceInfoProvider through the registrar's provider.
          return (T) new IptvCodeLoginViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.navFlagsProvider.get(), singletonCImpl.deviceRegistrarProvider.get());

          case 17: // com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel 
          // Takes the same three dependencies as LiveZapperViewModel in case 18, so both reach the
          // Xtream chain and the selected line store.
          return (T) new LiveTvViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 18: // com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel 
          return (T) new LiveZapperViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.xtreamDirectClientProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 19: // com.eltarex.stream.presentation.screens.login.LoginScreenViewModel 
          return (T) new LoginScreenViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceRegistrarProvider.get());

          case 20: // com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel 
          return (T) new MoodCinemaViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 21: // com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel 
          return (T) new MovieDetailsScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get());

          case 22: // com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel 
          return (T) new MoviesScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 23: // com.eltarex.stream.presentation.screens.profile.MyLinesViewModel 
          return (T) new MyLinesViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get());

          case 24: // com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel 
          return (T) new PlatformDetailViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 25: // com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel 
          return (T) new PlatformsViewModel(singletonCImpl.provideEltarexApiProvider.get());

          case 26: // com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel 
          // Receives DnsPreferenceStore along with the profile stores and AvatarImageStore. The
          // avatar store depends on EltarexApi, so creating this ViewModel first can build the
          // whole backend chain.
          return (T) new ProfileSelectionViewModel(singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.avatarImageStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get());

          case 27: // com.eltarex.stream.presentation.screens.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get(), singletonCImpl.profileRepositoryProvider.get(), singletonCImpl.selectedIptvLineStoreProvider.get(), singletonCImpl.dnsPreferenceStoreProvider.get());

          case 28: // com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel 
          return (T) new SearchHistoryViewModel(singletonCImpl.searchHistoryStoreProvider.get());

          case 29: // com.eltarex.stream.presentation.screens.search.SearchScreenViewModel 
          return (T) new SearchScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.searchHistoryStoreProvider.get());

          case 30: // com.eltarex.stream.presentation.screens.section.SectionViewModel 
          return (T) new SectionViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 31: // com.eltarex.stream.presentation.screens.profile.SettingsViewModel 
          // Gets CustomDns and SpeedTester together. SpeedTester is built on the backend client,
          // which also uses this CustomDns, so creating SettingsViewModel first builds that client
          // as well.
          return (T) new SettingsViewModel(singletonCImpl.dnsPreferenceStoreProvider.get(), singletonCImpl.localePreferenceStoreProvider.get(), singletonCImpl.customDnsProvider.get(), singletonCImpl.speedTesterProvider.get(), singletonCImpl.deviceInfoProvider.get());

          case 32: // com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel 
          return (T) new ShowScreenViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 33: // com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel 
          return (T) new SubtitleMenuViewModel(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.subtitleOffsetStoreProvider.get());

          case 34: // com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel 
          // Like MovieDetailsScreenViewModel in case 21, it takes the handle, the repository and
          // the API. The repository already holds the same API object.
          return (T) new VideoPlayerScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.movieRepositoryImplProvider.get(), singletonCImpl.provideEltarexApiProvider.get());

          case 35: // com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel 
          return (T) new WatchHistoryViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          case 36: // com.eltarex.stream.presentation.common.WatchedIdsViewModel 
          return (T) new WatchedIdsViewModel(singletonCImpl.movieRepositoryImplProvider.get());

          // Reached only for an id outside 0 to 36. The AssertionError carries the id, so a
          // mismatched field and case can be traced.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-scoped component. It keeps only the root component, so services cannot reach
   * activity-scoped objects.
   */
  private static final class ServiceCImpl extends EltarexStreamApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component for the whole app. It owns one DoubleCheck-wrapped provider per shared type;
   * each instance is created on the first get() and cached for the life of this object. It also
   * makes the builders for the retained and service child components.
   */
  private static final class SingletonCImpl extends EltarexStreamApplication_HiltComponents.SingletonC {
    /**
     * Kept so that each provider needing an Android Context can pass it to
     * ApplicationContextModule_ProvideContextFactory when that singleton is first built.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * All provider fields start null and are assigned in initialize and initialize2.
     * SwitchingProvider.get() dereferences them, so none may be read before the constructor
     * finishes.
     */
    private Provider<AppUpdater> appUpdaterProvider;

    private Provider<AuthEventBus> authEventBusProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<AuthTokenStore> authTokenStoreProvider;

    private Provider<AvatarImageStore> avatarImageStoreProvider;

    private Provider<CustomDns> customDnsProvider;

    private Provider<DeviceInfoProvider> deviceInfoProvider;

    private Provider<DeviceRegistrar> deviceRegistrarProvider;

    private Provider<DnsPreferenceStore> dnsPreferenceStoreProvider;

    private Provider<FavouritesStore> favouritesStoreProvider;

    private Provider<InstallEventBus> installEventBusProvider;

    private Provider<LastClickedTracker> lastClickedTrackerProvider;

    private Provider<LastSeenVersionStore> lastSeenVersionStoreProvider;

    private Provider<LocalePreferenceStore> localePreferenceStoreProvider;

    private Provider<MovieRepositoryImpl> movieRepositoryImplProvider;

    private Provider<NavFlags> navFlagsProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    /**
     * Four OkHttpClient providers share one type and differ only by field and id: backend (2),
     * player (11), download (19) and Xtream (30). Code that needs a particular client must pick it
     * by field, not by type.
     */
    private Provider<OkHttpClient> provideBackendOkHttpClientProvider;

    private Provider<OkHttpClient> provideDownloadOkHttpClientProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    private Provider<Json> provideJsonProvider;

    private Provider<EltarexApi> provideEltarexApiProvider;

    private Provider<OkHttpClient> providePlayerOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<XtreamDirectApi> provideXtreamDirectApiProvider;

    private Provider<OkHttpClient> provideXtreamOkHttpClientProvider;

    private Provider<SearchHistoryStore> searchHistoryStoreProvider;

    private Provider<SelectedIptvLineStore> selectedIptvLineStoreProvider;

    private Provider<SelectedProfileStore> selectedProfileStoreProvider;

    private Provider<SpeedTester> speedTesterProvider;

    private Provider<SubtitleOffsetStore> subtitleOffsetStoreProvider;

    private Provider<UserProfilesStore> userProfilesStoreProvider;

    private Provider<WatchHistoryStore> watchHistoryStoreProvider;

    private Provider<WatchNextRepository> watchNextRepositoryProvider;

    private Provider<WelcomePopupStore> welcomePopupStoreProvider;

    private Provider<XtreamDirectClient> xtreamDirectClientProvider;

    /**
     * Runs both initialization halves before returning, so the component is fully wired when
     * build() hands it out. No singleton is constructed here; each one is made on its first get().
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Assignment order puts each dependency ahead of its consumers, for example AuthTokenStore,
      // AuthEventBus and SelectedProfileStore before AuthInterceptor. Because DoubleCheck defers
      // construction, the only hard rule is that every field is set before the first get().
      this.authTokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<AuthTokenStore>(singletonCImpl, 4));
      // DoubleCheck synchronizes the first creation, so threads racing to a first get() still end
      // up with one instance. If construction throws, nothing is cached and the next get() tries
      // again.
      this.authEventBusProvider = DoubleCheck.provider(new SwitchingProvider<AuthEventBus>(singletonCImpl, 5));
      this.selectedProfileStoreProvider = DoubleCheck.provider(new SwitchingProvider<SelectedProfileStore>(singletonCImpl, 6));
      // AuthInterceptor is a singleton, so the token store and profile store it reads are the same
      // objects handed to the ViewModels.
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 3));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 7));
      this.dnsPreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<DnsPreferenceStore>(singletonCImpl, 9));
      // CustomDns reads DnsPreferenceStore (id 9). All four HTTP clients then receive this single
      // CustomDns object.
      this.customDnsProvider = DoubleCheck.provider(new SwitchingProvider<CustomDns>(singletonCImpl, 8));
      // This backend client is the only one with AuthInterceptor. Retrofit for EltarexApi,
      // SpeedTester and HomeScreeViewModel all share it, so its auth and logging setup applies to
      // each of them.
      this.provideBackendOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 2));
      this.provideJsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 10));
      // Retrofit is built on the backend client (id 2) and the shared Json (id 10), so every
      // EltarexApi call uses that client's interceptors and DNS.
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 1));
      // A first eltarexApi() call traces as follows. Id 0 needs Retrofit (1), which needs the
      // backend client (2) and Json (10). The client needs the Context, AuthInterceptor (3, which
      // pulls in 4, 5 and 6), the logging interceptor (7) and CustomDns (8, which pulls in 9).
      // Later calls return the cached API without touching this chain.
      this.provideEltarexApiProvider = DoubleCheck.provider(new SwitchingProvider<EltarexApi>(singletonCImpl, 0));
      this.providePlayerOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
      this.installEventBusProvider = DoubleCheck.provider(new SwitchingProvider<InstallEventBus>(singletonCImpl, 12));
      this.watchNextRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WatchNextRepository>(singletonCImpl, 13));
      this.lastClickedTrackerProvider = DoubleCheck.provider(new SwitchingProvider<LastClickedTracker>(singletonCImpl, 14));
      this.favouritesStoreProvider = DoubleCheck.provider(new SwitchingProvider<FavouritesStore>(singletonCImpl, 16));
      this.watchHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<WatchHistoryStore>(singletonCImpl, 17));
      // MovieRepositoryImpl (id 15) is assigned after FavouritesStore and WatchHistoryStore
      // because it takes both, plus EltarexApi and SelectedProfileStore.
      this.movieRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<MovieRepositoryImpl>(singletonCImpl, 15));
      this.provideDownloadOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 19));
      // AppUpdater combines EltarexApi with the download client (id 19), which is assigned on the
      // line just above.
      this.appUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdater>(singletonCImpl, 18));
      this.lastSeenVersionStoreProvider = DoubleCheck.provider(new SwitchingProvider<LastSeenVersionStore>(singletonCImpl, 20));
      this.userProfilesStoreProvider = DoubleCheck.provider(new SwitchingProvider<UserProfilesStore>(singletonCImpl, 21));
      this.deviceInfoProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoProvider>(singletonCImpl, 23));
      // DeviceInfoProvider is assigned first because DeviceRegistrar's constructor takes it.
      this.deviceRegistrarProvider = DoubleCheck.provider(new SwitchingProvider<DeviceRegistrar>(singletonCImpl, 22));
      // ProfileRepository uses EltarexApi, UserProfilesStore and SelectedProfileStore, all
      // assigned earlier in this method.
      this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 24));
    }

    /**
     * Continues the assignments. It runs after initialize, so fields that its providers read at
     * get() time, such as provideJsonProvider and customDnsProvider, are already set.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.navFlagsProvider = DoubleCheck.provider(new SwitchingProvider<NavFlags>(singletonCImpl, 25));
      this.avatarImageStoreProvider = DoubleCheck.provider(new SwitchingProvider<AvatarImageStore>(singletonCImpl, 26));
      this.selectedIptvLineStoreProvider = DoubleCheck.provider(new SwitchingProvider<SelectedIptvLineStore>(singletonCImpl, 27));
      // The Xtream chain is set from the bottom up. The client (30) is built on the logging
      // interceptor and CustomDns, the API (29) on that client and Json, and XtreamDirectClient
      // (28) on the API. No AuthInterceptor is passed into this chain.
      this.provideXtreamOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 30));
      this.provideXtreamDirectApiProvider = DoubleCheck.provider(new SwitchingProvider<XtreamDirectApi>(singletonCImpl, 29));
      this.xtreamDirectClientProvider = DoubleCheck.provider(new SwitchingProvider<XtreamDirectClient>(singletonCImpl, 28));
      this.welcomePopupStoreProvider = DoubleCheck.provider(new SwitchingProvider<WelcomePopupStore>(singletonCImpl, 31));
      this.searchHistoryStoreProvider = DoubleCheck.provider(new SwitchingProvider<SearchHistoryStore>(singletonCImpl, 32));
      this.localePreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<LocalePreferenceStore>(singletonCImpl, 33));
      this.speedTesterProvider = DoubleCheck.provider(new SwitchingProvider<SpeedTester>(singletonCImpl, 34));
      this.subtitleOffsetStoreProvider = DoubleCheck.provider(new SwitchingProvider<SubtitleOffsetStore>(singletonCImpl, 35));
    }

    @Override
    public void injectEltarexStreamApplication(EltarexStreamApplication eltarexStreamApplication) {
    }

    /**
     * Returns an empty set, so no value is contributed for this Hilt option and Hilt uses its
     * default fragment context behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder for a retained component. All retained components share this
     * one root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Services get their own builder, which links only to this root component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Accessors such as this one let code that holds the component fetch root singletons directly.
     * They read the same DoubleCheck providers the SwitchingProviders use, so eltarexApi() returns
     * the exact object given to the ViewModels.
     */
    @Override
    public EltarexApi eltarexApi() {
      return provideEltarexApiProvider.get();
    }

    @Override
    public OkHttpClient backendOkHttp() {
      // Returns the same cached client that Retrofit and SpeedTester were built with. If this is
      // the first request, it constructs the client and its interceptors.
      return provideBackendOkHttpClientProvider.get();
    }

    @Override
    public OkHttpClient playerOkHttp() {
      // Returns the player client (id 11). Its module method receives only CustomDns from this
      // graph, not AuthInterceptor or the logging interceptor.
      return providePlayerOkHttpClientProvider.get();
    }

    @Override
    public CustomDns customDns() {
      // The same CustomDns instance that the four HTTP clients and SettingsViewModel were given.
      return customDnsProvider.get();
    }

    @Override
    public InstallEventBus installEventBus() {
      // The same bus object injected into UpdateInstallActivity and AppUpdateViewModel.
      return installEventBusProvider.get();
    }

    @Override
    public WatchNextRepository watchNextRepository() {
      // WatchNextRepository is reachable only through this accessor. No ViewModel or other
      // provider in this graph depends on it.
      return watchNextRepositoryProvider.get();
    }

    @Override
    public LastClickedTracker lastClickedTracker() {
      // LastClickedTracker is likewise handed out only here and is built with no dependencies.
      return lastClickedTrackerProvider.get();
    }

    /**
     * Root-level provider that dispatches on ids 0 to 35. Every instance in this class is wrapped
     * in DoubleCheck, so each case runs at most once per component unless it throws.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies are always fetched through the other DoubleCheck fields and never
        // constructed here, which keeps each type single. A cycle among these ids would make get()
        // recurse through the providers at runtime.
        switch (id) {
          case 0: // com.eltarex.stream.data.api.EltarexApi 
          // Takes only the Retrofit instance from id 1.
          return (T) NetworkModule_ProvideEltarexApiFactory.provideEltarexApi(singletonCImpl.provideRetrofitProvider.get());

          case 1: // retrofit2.Retrofit 
          // Depends on the backend client and Json. This is where EltarexApi becomes tied to that
          // client's configuration.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideBackendOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 2: // okhttp3.OkHttpClient 
          // The Context is taken from ApplicationContextModule. The client is built from it plus
          // three singletons, so its interceptors and DNS are objects shared with the other
          // consumers of those singletons.
          return (T) NetworkModule_ProvideBackendOkHttpClientFactory.provideBackendOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authInterceptorProvider.get(), singletonCImpl.provideHttpLoggingInterceptorProvider.get(), singletonCImpl.customDnsProvider.get());

          case 3: // com.eltarex.stream.data.network.AuthInterceptor 
          // All three arguments are root singletons, so AuthInterceptor shares its token store,
          // event bus and profile store with AppViewModel, ProfileViewModel and the other
          // ViewModels that take them.
          return (T) new AuthInterceptor(singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.authEventBusProvider.get(), singletonCImpl.selectedProfileStoreProvider.get());

          case 4: // com.eltarex.stream.data.auth.AuthTokenStore 
          // Built from the application Context, like the other stores that take one, so it is not
          // tied to any activity's lifetime.
          return (T) new AuthTokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.eltarex.stream.data.auth.AuthEventBus 
          // Takes no dependencies. The single instance is shared by AuthInterceptor and the
          // ViewModels that take an AuthEventBus.
          return (T) new AuthEventBus();

          case 6: // com.eltarex.stream.data.profile.SelectedProfileStore 
          // The single SelectedProfileStore is shared by AuthInterceptor, MovieRepositoryImpl,
          // ProfileRepository and several ViewModels.
          return (T) new SelectedProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // okhttp3.logging.HttpLoggingInterceptor 
          // Takes no dependencies. The single instance goes to both the backend and the Xtream
          // clients.
          return (T) NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();

          case 8: // com.eltarex.stream.data.network.CustomDns 
          // CustomDns takes the DnsPreferenceStore singleton, so building it first also builds
          // that store.
          return (T) new CustomDns(singletonCImpl.dnsPreferenceStoreProvider.get());

          case 9: // com.eltarex.stream.data.preferences.DnsPreferenceStore 
          return (T) new DnsPreferenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // kotlinx.serialization.json.Json 
          // Json takes no dependencies and is shared by Retrofit and XtreamDirectApi.
          return (T) NetworkModule_ProvideJsonFactory.provideJson();

          case 11: // okhttp3.OkHttpClient 
          // The player client is assembled from CustomDns alone, whereas the backend and Xtream
          // clients also take the logging interceptor.
          return (T) NetworkModule_ProvidePlayerOkHttpClientFactory.providePlayerOkHttpClient(singletonCImpl.customDnsProvider.get());

          case 12: // com.eltarex.stream.data.update.InstallEventBus 
          // Takes no dependencies. One instance serves the accessor, UpdateInstallActivity and
          // AppUpdateViewModel.
          return (T) new InstallEventBus();

          case 13: // com.eltarex.stream.data.watchnext.WatchNextRepository 
          return (T) new WatchNextRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.eltarex.stream.data.navigation.LastClickedTracker 
          return (T) new LastClickedTracker();

          case 15: // com.eltarex.stream.data.repositories.MovieRepositoryImpl 
          // Four singletons go in. A first request for any ViewModel built on the repository
          // therefore builds the whole backend chain through EltarexApi, plus the favourites and
          // watch-history stores.
          return (T) new MovieRepositoryImpl(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.favouritesStoreProvider.get(), singletonCImpl.watchHistoryStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get());

          case 16: // com.eltarex.stream.data.favourites.FavouritesStore 
          // FavouritesStore reaches ViewModels only through MovieRepositoryImpl; no ViewModel
          // takes it directly.
          return (T) new FavouritesStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 17: // com.eltarex.stream.data.watchhistory.WatchHistoryStore 
          // WatchHistoryStore goes to MovieRepositoryImpl and also straight to AppViewModel.
          return (T) new WatchHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.eltarex.stream.data.update.AppUpdater 
          // AppUpdater downloads through the download client, and only its API calls go through
          // EltarexApi on the backend client.
          return (T) new AppUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.provideDownloadOkHttpClientProvider.get());

          case 19: // okhttp3.OkHttpClient 
          // The download client takes only CustomDns, so AppUpdater's downloads do not pass
          // through the backend client's interceptors.
          return (T) NetworkModule_ProvideDownloadOkHttpClientFactory.provideDownloadOkHttpClient(singletonCImpl.customDnsProvider.get());

          case 20: // com.eltarex.stream.data.update.LastSeenVersionStore 
          // LastSeenVersionStore goes only to AppUpdateViewModel.
          return (T) new LastSeenVersionStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.eltarex.stream.data.profile.UserProfilesStore 
          // UserProfilesStore is shared by ProfileRepository and six ViewModels: App,
          // CreateProfile, Dashboard, HomeScree, ProfileSelection and Profile.
          return (T) new UserProfilesStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // com.eltarex.stream.data.device.DeviceRegistrar 
          // DeviceRegistrar uses the same EltarexApi and AuthTokenStore singletons as the login
          // ViewModels.
          return (T) new DeviceRegistrar(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.authTokenStoreProvider.get(), singletonCImpl.deviceInfoProvider.get());

          case 23: // com.eltarex.stream.data.device.DeviceInfoProvider 
          // DeviceInfoProvider goes to DeviceRegistrar and to SettingsViewModel.
          return (T) new DeviceInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.eltarex.stream.data.profile.ProfileRepository 
          // ProfileRepository shares UserProfilesStore and SelectedProfileStore with
          // CreateProfileViewModel and ProfileSelectionViewModel, which receive the same objects.
          return (T) new ProfileRepository(singletonCImpl.provideEltarexApiProvider.get(), singletonCImpl.userProfilesStoreProvider.get(), singletonCImpl.selectedProfileStoreProvider.get());

          case 25: // com.eltarex.stream.data.profile.NavFlags 
          // NavFlags takes nothing. Its single instance is passed to AppViewModel,
          // CreateProfileViewModel, DashboardViewModel and IptvCodeLoginViewModel.
          return (T) new NavFlags();

          case 26: // com.eltarex.stream.data.profile.AvatarImageStore 
          // AvatarImageStore depends on EltarexApi, so its first use builds the backend chain.
          return (T) new AvatarImageStore(singletonCImpl.provideEltarexApiProvider.get());

          case 27: // com.eltarex.stream.data.preferences.SelectedIptvLineStore 
          // This single store is given to the Dashboard, HomeScree, LiveTv, LiveZapper, MyLines
          // and Profile ViewModels.
          return (T) new SelectedIptvLineStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.eltarex.stream.data.api.XtreamDirectClient 
          // XtreamDirectClient wraps only the XtreamDirectApi from id 29. It does not touch
          // EltarexApi or the backend client.
          return (T) new XtreamDirectClient(singletonCImpl.provideXtreamDirectApiProvider.get());

          case 29: // com.eltarex.stream.data.api.XtreamDirectApi 
          // Shares the Json instance (id 10) with Retrofit, so both APIs use one serializer
          // object.
          return (T) NetworkModule_ProvideXtreamDirectApiFactory.provideXtreamDirectApi(singletonCImpl.provideXtreamOkHttpClientProvider.get(), singletonCImpl.provideJsonProvider.get());

          case 30: // okhttp3.OkHttpClient 
          // Takes the same logging interceptor object as the backend client, plus the shared
          // CustomDns. AuthInterceptor is not passed in.
          return (T) NetworkModule_ProvideXtreamOkHttpClientFactory.provideXtreamOkHttpClient(singletonCImpl.provideHttpLoggingInterceptorProvider.get(), singletonCImpl.customDnsProvider.get());

          case 31: // com.eltarex.stream.data.preferences.WelcomePopupStore 
          // WelcomePopupStore goes only to HomeScreeViewModel.
          return (T) new WelcomePopupStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.eltarex.stream.data.search.SearchHistoryStore 
          // SearchHistoryStore is shared by SearchHistoryViewModel and SearchScreenViewModel.
          return (T) new SearchHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.eltarex.stream.data.preferences.LocalePreferenceStore 
          // LocalePreferenceStore goes only to SettingsViewModel.
          return (T) new LocalePreferenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 34: // com.eltarex.stream.data.network.SpeedTester 
          // SpeedTester gets the backend client singleton, so constructing it first builds the
          // backend chain through id 2.
          return (T) new SpeedTester(singletonCImpl.provideBackendOkHttpClientProvider.get());

          case 35: // com.eltarex.stream.data.subtitles.SubtitleOffsetStore 
          // SubtitleOffsetStore is used only by SubtitleMenuViewModel in this graph.
          return (T) new SubtitleOffsetStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Only ids 0 to 35 are assigned in this component. Any other value throws AssertionError
          // carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-activity component. It holds one ActivityRetainedLifecycle per instance and makes
   * activity component builders. In Hilt, this scope outlives an activity that is recreated on a
   * configuration change.
   */
  private static final class ActivityRetainedCImpl extends EltarexStreamApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so the lifecycle object is created on first request and then
     * returned for the life of this component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only case in this component's SwitchingProvider.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built here shares this retained component, and the ViewModel
      // components built from those activities sit under it too.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the cached lifecycle, so repeated calls give the same object.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider dispatcher for the retained scope, with the same id switch as the root and
     * ViewModel providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Creates a fresh lifecycle through the Hilt library's module. The caching is done by
          // the DoubleCheck wrapper, not here.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
