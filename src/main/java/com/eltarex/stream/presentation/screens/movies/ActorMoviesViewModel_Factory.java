/*
 * Builds ActorMoviesViewModel instances for Dagger from two providers, one for a SavedStateHandle
 * and one for a MovieRepository. Each get() pulls a value from both providers and passes them to
 * newInstance, which calls the constructor. The two create overloads produce the same factory from
 * either Dagger or javax.inject providers.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.SavedStateHandle;

import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActorMoviesViewModel_Factory implements Factory<ActorMoviesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> movieRepositoryProvider;

  public ActorMoviesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ActorMoviesViewModel get() {
    // The handle is fetched before the repository. Each value's scope comes from its own binding,
    // not from this factory.
    return newInstance(savedStateHandleProvider.get(), movieRepositoryProvider.get());
  }

  public static ActorMoviesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    return new ActorMoviesViewModel_Factory(savedStateHandleProvider, movieRepositoryProvider);
  }

  public static ActorMoviesViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider, so both create
    // overloads end up filling the same Dagger Provider fields.
    return new ActorMoviesViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static ActorMoviesViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository movieRepository) {
    return new ActorMoviesViewModel(savedStateHandle, movieRepository);
  }
}
