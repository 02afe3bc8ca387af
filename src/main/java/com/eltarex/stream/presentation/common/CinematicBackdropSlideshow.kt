package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Slideshow de fondo que muestra un backdrop a la vez y pasa al siguiente cada 12 s, en loop.
 * La imagen se dibuja a pantalla completa con recorte, escala Ken Burns y un scrim negro
 * vertical por encima, sobre el fondo base `Color(0xFF050505)`.
 *
 * @param type Filtro opcional por tipo, pasado al ViewModel.
 * @param platform Filtro opcional por plataforma, pasado al ViewModel.
 */
@Composable
fun CinematicBackdropSlideshow(
    type: String? = null,
    platform: String? = null,
    viewModel: BackdropSlideshowViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so no updates arrive while the
    // screen is in the background.
    val backdrops by viewModel.backdrops.collectAsStateWithLifecycle()

    // Reloads whenever either filter changes. The same pair of values does not trigger a second
    // load on recomposition.
    LaunchedEffect(type, platform) {
        viewModel.load(type, platform)
    }

    // Avanza al siguiente backdrop cada 12 s; el primero se muestra de inmediato.
    var currentIdx by remember { mutableIntStateOf(0) }
    // Keyed on the list size, so the timer restarts when the count changes, but the current index
    // is kept rather than reset to zero.
    LaunchedEffect(backdrops.size) {
        if (backdrops.isEmpty()) return@LaunchedEffect
        delay(12_000)
        while (true) {
            // The index wraps at the end of the list, so with three backdrops the sequence is 0,
            // 1, 2, 0.
            currentIdx = (currentIdx + 1) % backdrops.size
            delay(12_000)
        }
    }

    // The base colour fills the screen while the list is empty or an image is still loading.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF050505))
    ) {
        if (backdrops.isNotEmpty()) {
            // The modulo keeps a stale index in range if the list shrinks before the timer effect
            // restarts. For example, index 4 with a new size of 3 shows item 1.
            val dto = backdrops[currentIdx % backdrops.size]

            // Escala Ken Burns y opacidad de la imagen actual.
            val kenBurns = remember(dto.id) { Animatable(1f) }
            val fade = remember(dto.id) { Animatable(0f) }
            LaunchedEffect(dto.id) {
                launch {
                    kenBurns.animateTo(
                        targetValue = 1.05f,
                        animationSpec = tween(
                            durationMillis = 13_000,
                            easing = CubicBezierEasing(0.32f, 0.72f, 0f, 1f)
                        )
                    )
                }
                fade.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 2_500,
                        easing = LinearEasing
                    )
                )
            }

            val context = LocalContext.current
            // Coil's own crossfade is turned off, so the image's opacity comes only from the alpha
            // set in the graphics layer.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(dto.backdropUrl)
                    .crossfade(false)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // These values are read inside the graphicsLayer block, so animation
                        // changes are applied during drawing instead of recomposing the image.
                        alpha = fade.value
                        scaleX = kenBurns.value
                        scaleY = kenBurns.value
                    },
                contentScale = ContentScale.Crop
            )

            // Scrim oscuro de arriba abajo para que el contenido por encima sea legible.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to Color.Black.copy(alpha = 0.96f),
                            0.18f to Color.Black.copy(alpha = 0.90f),
                            0.5f to Color.Black.copy(alpha = 0.70f),
                            0.82f to Color.Black.copy(alpha = 0.90f),
                            1.0f to Color.Black.copy(alpha = 0.97f)
                        )
                    )
                )
            )
        }
    }
}
