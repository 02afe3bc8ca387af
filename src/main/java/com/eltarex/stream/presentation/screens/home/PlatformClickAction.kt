/*
 * Click handler bound to one platform; invoking it forwards that platform's slug to
 * onPlatformClick.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformClickAction(private val onPlatformClick: (String) -> Unit, private val p: PlatformDto) : () -> Unit {
    override fun invoke() {
        onPlatformClick(p.slug)
    }
}
