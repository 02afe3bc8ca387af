/*
 * Shows a full-screen black splash whose image comes from the remote brand setting on mobile or a
 * bundled drawable otherwise, overlaid with an edge vignette and a faint pulsing white veil. An
 * infinite transition drives a value read only inside the image's draw block. On mobile, a bottom
 * gradient and a logo over a dark halo are added, fed by AppBrand flows collected as state. A
 * small version label is drawn on every device.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.R
import com.eltarex.stream.data.profile.AppBrand

@Composable
fun EltarexSplash(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "splash_pulse")
    // The value moves linearly from 0.95 to 1.05 over 1200 ms and then reverses, so one rise and
    // fall takes 2400 ms. It is never used as an opacity; the draw block turns it into a veil
    // strength.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.95f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse_alpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        val isMobile = isMobileDevice()

        // Sur mobile, le splash distant configuré remplace l'image locale par défaut
        // (drawable/splash_image), utilisée aussi en cas d'erreur ou d'URL vide.
        val splashImageModel by AppBrand.splash.collectAsState()
        // On TV the remote value is dropped and null goes on, which the takeIf below turns into
        // the bundled splash drawable; a blank string from the flow ends up the same way.
        val splashData = if (isMobile) splashImageModel else null

        val context = LocalContext.current
        // error covers a remote load that fails, so a bad address still shows the bundled image.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(splashData.takeIf { !it.isNullOrBlank() } ?: R.drawable.splash_image)
                .error(R.drawable.splash_image)
                .fallback(R.drawable.splash_image)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    // Vignette radiale qui assombrit les bords de l'image.
                    val edgeVignette = Brush.radialGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.3f)),
                        radius = size.maxDimension * 0.7f
                    )
                    
                    // The brush is built in the cache block and rebuilt only when the size
                    // changes; on a 1920x1080 area its radius is 0.7 × 1920 = 1344 px from the
                    // centre.
                    onDrawWithContent {
                        // The image is painted first so that the vignette and the veil both land
                        // on top of it.
                        drawContent()
                        
                        // Vignette permanente
                        drawRect(brush = edgeVignette)

                        // Effet de pulsation : voile blanc qui suit l'animation
                        val pulseIntensity = alpha - 0.95f
                        // alpha is read in the draw phase, so each animation frame only redraws.
                        // At 0.95 the veil alpha is 0.6 × 0 = 0; at 1.05 it is 0.6 × 0.1 = 0.06, a
                        // 6 % white wash at most.
                        drawRect(
                            color = Color.White.copy(alpha = 0.6f * pulseIntensity)
                        )
                    }
                },
            // Mobile : cover pour remplir l'écran ; TV : fit pour garder l'image entière.
            contentScale = if (isMobile) ContentScale.Crop else ContentScale.Fit
        )

        // Only mobile gets the bottom gradient and the logo; on TV the image is shown with just
        // the version label.
        if (isMobile) {
            // Dégradé sombre en bas de l'écran pour ancrer le visuel.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.30f)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.62f)
                            )
                        )
                    )
            )

            val splashLogo by AppBrand.logo.collectAsState()
            // Halo sombre derrière le logo pour le rendre lisible sur l'image.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .drawWithCache {
                        // drawWithCache comes before padding in the chain, so this size includes
                        // the 44 dp and 26 dp insets and the halo spreads past the logo.
                        val textPatch = Brush.radialGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.62f),
                                Color.Transparent
                            ),
                            radius = size.maxDimension * 0.68f
                        )
                        onDrawWithContent {
                            // The halo is drawn before the content so it sits under the logo
                            // rather than darkening it.
                            drawRect(brush = textPatch)
                            drawContent()
                        }
                    }
                    .padding(horizontal = 44.dp, vertical = 26.dp),
                contentAlignment = Alignment.Center
            ) {
                BrandImage(
                    url = splashLogo,
                    fallbackRes = R.drawable.logo_eltarex_brand,
                    contentDescription = "Eltarex Stream",
                    modifier = Modifier.height(68.dp)
                )
            }
        }

        // Declared last in the Box, so it stacks above the image and any mobile overlays.
        Text(
            text = "v1.2.26",
            color = Color(0xFFFFD3A0).copy(alpha = 0.62f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 1.4.sp,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 24.dp, bottom = 18.dp)
        )
    }
}
