/*
 * Pairs a label string with a list of episode streams.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

data class SeasonGroup(val label: String, val episodes: List<EpisodeStream>)
