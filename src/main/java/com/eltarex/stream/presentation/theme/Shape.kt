package com.eltarex.stream.presentation.theme

import androidx.compose.material3.ShapeDefaults

/** Corner shape of poster cards. */
val eltarexStreamCardShape = ShapeDefaults.ExtraSmall

/** Corner shape of the login buttons. */
val eltarexStreamButtonShape = ShapeDefaults.ExtraSmall
