package com.eltarex.stream.presentation.theme

/** Perceptual tone of the brand mark itself. */
enum class BrandLogoTone {
    /**
     * LIGHT is also the fallback for any slug missing from the tone map.
     */
    LIGHT,
    DARK,
    MIXED,
}
