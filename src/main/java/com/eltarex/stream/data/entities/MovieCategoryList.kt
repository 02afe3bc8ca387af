/*
 * Aliases a list of categories; the alias creates no new type.
 */
package com.eltarex.stream.data.entities

typealias MovieCategoryList = List<MovieCategory>
