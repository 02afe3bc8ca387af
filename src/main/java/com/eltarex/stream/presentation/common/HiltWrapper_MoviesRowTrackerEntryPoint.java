/*
 * An interface that only extends MoviesRowTrackerEntryPoint, adding no methods of its own.
 */
package com.eltarex.stream.presentation.common;

public interface HiltWrapper_MoviesRowTrackerEntryPoint extends MoviesRowTrackerEntryPoint {
}
