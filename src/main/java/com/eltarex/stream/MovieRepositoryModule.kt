/*
 * Registers MovieRepositoryImpl as the app-wide MovieRepository for Hilt injection.
 */
package com.eltarex.stream

import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.data.repositories.MovieRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class MovieRepositoryModule {
    /**
     * Dagger builds the binding from this abstract method's signature, so it has no body.
     */
    @Binds
    abstract fun bindMovieRepository(impl: MovieRepositoryImpl): MovieRepository
}
