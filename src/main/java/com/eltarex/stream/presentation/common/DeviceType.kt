package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable

/** Always false. */
@Composable
fun isMobileDevice(): Boolean = false
