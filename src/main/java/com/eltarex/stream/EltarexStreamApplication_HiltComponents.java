/*
 * Declares the app's dependency-injection tree as Dagger/Hilt types: one root singleton component
 * and seven subcomponents, for activity-retained, activity, view model, fragment, view,
 * view-with-fragment and service lifetimes. Parents and children are linked only through builder
 * modules. A parent installs a module whose subcomponents attribute names the child, and that
 * module binds the child's Builder to the matching Hilt builder interface. The chain this gives is
 * SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and ViewModelC,
 * ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Hilt's component managers
 * fetch each child's builder through an entry point on its parent, so a child is built only after
 * its parent exists and can see every ancestor's bindings.
 */
package com.eltarex.stream;

import com.eltarex.stream.data.api.EltarexApiEntryPoint;
import com.eltarex.stream.data.network.NetworkModule;
import com.eltarex.stream.data.network.NetworkRecoveryEntryPoint;
import com.eltarex.stream.data.update.PackageInstallReceiver;
import com.eltarex.stream.data.update.UpdateInstallActivity_GeneratedInjector;
import com.eltarex.stream.data.watchnext.WatchNextEntryPoint;
import com.eltarex.stream.presentation.AppViewModel_HiltModules;
import com.eltarex.stream.presentation.common.AiCollectionsViewModel_HiltModules;
import com.eltarex.stream.presentation.common.BackdropSlideshowViewModel_HiltModules;
import com.eltarex.stream.presentation.common.ContinueWithViewModel_HiltModules;
import com.eltarex.stream.presentation.common.HiltWrapper_MoviesRowTrackerEntryPoint;
import com.eltarex.stream.presentation.common.TrailerApiEntryPoint;
import com.eltarex.stream.presentation.common.WatchedIdsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoriesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.collection.CollectionDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.dashboard.DashboardViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.favourites.FavouriteScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.home.HomeScreeViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.livetv.LiveTvViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.DeviceLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.login.LoginScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.mood.MoodCinemaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.ActorMoviesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.movies.MoviesScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CreateProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.CronologiaViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.MyLinesViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SearchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.SettingsViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.profile.WatchHistoryViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.search.SearchScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.section.SectionViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.shows.ShowScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel_HiltModules;
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerEntryPoint;
import com.eltarex.stream.presentation.screens.videoPlayer.components.SubtitleMenuViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds only nested declarations; Dagger reads the annotations on these abstract types and creates
 * their concrete implementations.
 */
public final class EltarexStreamApplication_HiltComponents {
  /**
   * Private, so the outer class is never instantiated and serves purely as a namespace.
   */
  private EltarexStreamApplication_HiltComponents() {
  }

  /**
   * Installed in SingletonC, this module is what makes ServiceC a child of the root component.
   * Without it, ServiceComponentManager would find no builder behind
   * ServiceComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(EltarexStreamApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC hangs directly off the root; the
   * activity-retained builder entry point that SingletonC implements resolves through this
   * binding.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases the Builder to ActivityRetainedComponentBuilder, because Hilt's retained-component
     * manager asks for the interface type, not this nested class.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        EltarexStreamApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than the root, so every ActivityC is created under a
   * retained component and can reach that component's scoped bindings.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to ActivityC.Builder, which ActivityComponentManager fetches
     * through ActivityComponentBuilderEntryPoint on ActivityRetainedC.
     */
    @Binds
    ActivityComponentBuilder bind(EltarexStreamApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC. View
   * models therefore see retained and singleton bindings but nothing from an activity.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * The view model factory uses this binding to build a fresh ViewModelC for each view model it
     * creates.
     */
    @Binds
    ViewModelComponentBuilder bind(EltarexStreamApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a view attached directly to an activity gets a component that
   * inherits the activity's bindings.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliased for ViewComponentManager, which reaches it through ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(EltarexStreamApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making each FragmentC a child of its host activity's component.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager requests this interface through FragmentComponentBuilderEntryPoint
     * on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(
        EltarexStreamApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, not ActivityC, so views inside a fragment get a component that also
   * sees fragment bindings. This is the only module that attaches ViewWithFragmentC.
   */
  @dagger.Module(
      subcomponents = EltarexStreamApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposed to ViewComponentManager through ViewWithFragmentComponentBuilderEntryPoint on
     * FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        EltarexStreamApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MovieRepositoryModule.class,
          EltarexStreamApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          EltarexStreamApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements EltarexStreamApplication_GeneratedInjector,
      EltarexApiEntryPoint,
      NetworkRecoveryEntryPoint,
      PackageInstallReceiver.InstallBusEntryPoint,
      WatchNextEntryPoint,
      HiltWrapper_MoviesRowTrackerEntryPoint,
      TrailerApiEntryPoint,
      PlayerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Component for each activity. The two injector interfaces give MainActivity and
   * UpdateInstallActivity field injection from it. The default-factories and creator entry points
   * are how an activity obtains the Hilt view model factory, which builds ViewModelC children from
   * the retained parent rather than from this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          EltarexStreamApplication_HiltComponents.FragmentCBuilderModule.class,
          EltarexStreamApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      UpdateInstallActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Aliased by ActivityCBuilderModule; Hilt hands it the Activity instance before calling build.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Declares no modules, so it offers only what ActivityC and its ancestors provide, plus the View
   * passed to its builder.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Receives the View instance before build through the method inherited from
     * ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built once per view model. Each BindsModule registers one view model class for the factory to
   * construct; there are 37, in the same order as the matching KeyModules in ActivityRetainedC.
   * Adding a view model means adding its BindsModule here and its KeyModule there, and the two
   * lists must stay in step.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ActorMoviesViewModel_HiltModules.BindsModule.class,
          AiCollectionsViewModel_HiltModules.BindsModule.class,
          AppUpdateViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          BackdropSlideshowViewModel_HiltModules.BindsModule.class,
          CategoriesScreenViewModel_HiltModules.BindsModule.class,
          CategoryMovieListScreenViewModel_HiltModules.BindsModule.class,
          CollectionDetailViewModel_HiltModules.BindsModule.class,
          ContinueWatchingAllViewModel_HiltModules.BindsModule.class,
          ContinueWithViewModel_HiltModules.BindsModule.class,
          CreateProfileViewModel_HiltModules.BindsModule.class,
          CronologiaViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DeviceLoginViewModel_HiltModules.BindsModule.class,
          FavouriteScreenViewModel_HiltModules.BindsModule.class,
          HomeScreeViewModel_HiltModules.BindsModule.class,
          IptvCodeLoginViewModel_HiltModules.BindsModule.class,
          LiveTvViewModel_HiltModules.BindsModule.class,
          LiveZapperViewModel_HiltModules.BindsModule.class,
          LoginScreenViewModel_HiltModules.BindsModule.class,
          MoodCinemaViewModel_HiltModules.BindsModule.class,
          MovieDetailsScreenViewModel_HiltModules.BindsModule.class,
          MoviesScreenViewModel_HiltModules.BindsModule.class,
          MyLinesViewModel_HiltModules.BindsModule.class,
          PlatformDetailViewModel_HiltModules.BindsModule.class,
          PlatformsViewModel_HiltModules.BindsModule.class,
          ProfileSelectionViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SearchHistoryViewModel_HiltModules.BindsModule.class,
          SearchScreenViewModel_HiltModules.BindsModule.class,
          SectionViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShowScreenViewModel_HiltModules.BindsModule.class,
          SubtitleMenuViewModel_HiltModules.BindsModule.class,
          VideoPlayerScreenViewModel_HiltModules.BindsModule.class,
          WatchHistoryViewModel_HiltModules.BindsModule.class,
          WatchedIdsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // The factory gives this builder the view model's SavedStateHandle and lifecycle before
    // building, so those values are injectable into the view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for each fragment, a child of ActivityC. FragmentEntryPoint lets a fragment obtain
   * the view model factory, and the view-with-fragment entry point lets views inside it build
   * their own child component.
   */
  @Subcomponent(
      modules = EltarexStreamApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Takes the Fragment instance before build.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf of the tree with no modules; it sees fragment, activity, retained and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Given the View before build, in the same way as ViewC.Builder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActorMoviesViewModel_HiltModules.KeyModule.class,
          AiCollectionsViewModel_HiltModules.KeyModule.class,
          AppUpdateViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          BackdropSlideshowViewModel_HiltModules.KeyModule.class,
          CategoriesScreenViewModel_HiltModules.KeyModule.class,
          CategoryMovieListScreenViewModel_HiltModules.KeyModule.class,
          CollectionDetailViewModel_HiltModules.KeyModule.class,
          ContinueWatchingAllViewModel_HiltModules.KeyModule.class,
          ContinueWithViewModel_HiltModules.KeyModule.class,
          CreateProfileViewModel_HiltModules.KeyModule.class,
          CronologiaViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DeviceLoginViewModel_HiltModules.KeyModule.class,
          FavouriteScreenViewModel_HiltModules.KeyModule.class,
          HomeScreeViewModel_HiltModules.KeyModule.class,
          IptvCodeLoginViewModel_HiltModules.KeyModule.class,
          LiveTvViewModel_HiltModules.KeyModule.class,
          LiveZapperViewModel_HiltModules.KeyModule.class,
          LoginScreenViewModel_HiltModules.KeyModule.class,
          MoodCinemaViewModel_HiltModules.KeyModule.class,
          MovieDetailsScreenViewModel_HiltModules.KeyModule.class,
          MoviesScreenViewModel_HiltModules.KeyModule.class,
          EltarexStreamApplication_HiltComponents.ActivityCBuilderModule.class,
          EltarexStreamApplication_HiltComponents.ViewModelCBuilderModule.class,
          MyLinesViewModel_HiltModules.KeyModule.class,
          PlatformDetailViewModel_HiltModules.KeyModule.class,
          PlatformsViewModel_HiltModules.KeyModule.class,
          ProfileSelectionViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SearchHistoryViewModel_HiltModules.KeyModule.class,
          SearchScreenViewModel_HiltModules.KeyModule.class,
          SectionViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShowScreenViewModel_HiltModules.KeyModule.class,
          SubtitleMenuViewModel_HiltModules.KeyModule.class,
          VideoPlayerScreenViewModel_HiltModules.KeyModule.class,
          WatchHistoryViewModel_HiltModules.KeyModule.class,
          WatchedIdsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Hilt's retained-component manager builds this component through the builder entry point on
    // SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for services. It declares no modules and implements no injector interface,
   * so the only bindings it offers are those it inherits from the root.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Aliased to ServiceComponentBuilder by ServiceCBuilderModule; takes the Service instance
     * before build.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
