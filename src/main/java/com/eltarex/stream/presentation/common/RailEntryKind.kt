package com.eltarex.stream.presentation.common

/** Visual tier for a [RailEntry]. */
enum class RailEntryKind {
    /** Default rail entry. */
    PRIMARY,

    /**
     * Alternative tier to PRIMARY for a rail entry.
     */
    SECONDARY,

    /**
     * Third visual tier for a rail entry.
     */
    ACCENT,
}
