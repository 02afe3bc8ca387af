/*
 * Renders a full-screen notice saying an active forum subscription is needed, with a brand logo, a
 * star badge, a message, three numbered steps and two action buttons. SubscriptionRequiredScreen
 * lays everything out inside BoxWithConstraints, so the measured width decides whether the buttons
 * stack in a column or sit in a row. InfoStep draws each numbered step and CtaButton draws each
 * button. The primary button is bound to a FocusRequester that a one-time effect focuses on first
 * composition, so a remote or keyboard starts on it. That button runs a local helper that starts
 * an external view intent, while the secondary one hands control back through onTryAgain.
 */
package com.eltarex.stream.presentation.screens.login

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.profile.AppBrand
import com.eltarex.stream.presentation.common.BrandImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Palette shared by all three composables; Red fills the primary button and tints the step badges,
 * while Gold is used only for the star badge.
 */
private val Red = Color(0xFFE50914)
private val Gold = Color(0xFFE6A700)
private val PanelBg = Color(0xFF0A0A0A)
private val CardBg = Color(0xFF1A1A1A)
private val Border0 = Color(0xFF2A2A2A)
private val TextHi = Color.White
/**
 * TextMid and TextLow are white with reduced alpha, so they blend with whatever is drawn behind
 * them rather than being fixed greys.
 */
private val TextMid = Color.White.copy(alpha = 0.72f)
private val TextLow = Color.White.copy(alpha = 0.48f)

/**
 * Both constants are parsed as URIs for ACTION_VIEW intents in openForum, and the subscription one
 * is tried first.
 */
private const val FORUM_URL = "https://forum-portal.example/"
private const val FORUM_SUBSCRIPTION_URL = "https://forum-portal.example/"

/**
 * Shown whenever the caller passes a null or blank message.
 */
private const val DEFAULT_MESSAGE =
    "Per usare Eltarex Stream è necessario avere un abbonamento attivo sul forum " +
        "forum-portal.example."

/**
 * message replaces the default text only when it has non-whitespace content. onTryAgain is passed
 * unchanged as the secondary button's handler, so the caller decides what retrying means.
 */
@Composable
fun SubscriptionRequiredScreen(
    message: String?,
    onTryAgain: () -> Unit,
) {
    val context = LocalContext.current
    // Local helper that captures context from this composition. FLAG_ACTIVITY_NEW_TASK lets the
    // start succeed even when the context is not an Activity. runCatching turns a missing handler
    // or any other exception into a Result instead of a crash.
    fun openForum() {
        val outcome = runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(FORUM_SUBSCRIPTION_URL))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
        // Fall back to the forum's main page if the subscription page can't be opened.
        if (outcome.isFailure) {
            // A failure of this second attempt is discarded, so the click then has no visible
            // effect.
            runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(FORUM_URL))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
        }
    }

    // remember keeps one requester across recompositions; a fresh instance each time would no
    // longer match the one attached to the button's focusRequester modifier.
    val openForumRequester = remember { FocusRequester() }
    // Keyed on Unit, the effect runs once when the screen enters composition and not again on
    // recomposition. requestFocus throws if the requester is not attached to a composed node, so
    // that case is swallowed and nothing gets initial focus.
    LaunchedEffect(Unit) {
        runCatching { openForumRequester.requestFocus() }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    colors = listOf(Color(0xFF1A0000), PanelBg),
                    radius = 1500f,
                ),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Compact layout is chosen on mobile devices or when the measured width is under 620 dp.
        // For example, a 600 dp window gets 20 dp side padding and full-width stacked buttons,
        // while a 960 dp screen gets 56 dp padding and a row.
        val compactCta = isMobileDevice() || maxWidth < 620.dp
        val contentPadding = if (compactCta) 20.dp else 56.dp

        // widthIn caps the content at 720 dp, so on wide screens the column stays centred instead
        // of stretching edge to edge.
        Column(
            modifier = Modifier
                .widthIn(max = 720.dp)
                .padding(horizontal = contentPadding, vertical = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // collectAsState subscribes to AppBrand.logo, so the image recomposes whenever that
            // flow emits; fallbackRes names a bundled drawable.
            BrandImage(
                url = AppBrand.logo.collectAsState().value,
                fallbackRes = R.drawable.logo_eltarex_brand,
                contentDescription = "Eltarex Stream",
                modifier = Modifier.height(56.dp),
            )

            Spacer(Modifier.height(36.dp))
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                Gold.copy(alpha = 0.18f),
                                Gold.copy(alpha = 0.04f),
                            ),
                        ),
                    )
                    .border(1.dp, Gold.copy(alpha = 0.32f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "★",
                    color = Gold,
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(Modifier.height(24.dp))
            Text(
                text = "Abbonamento richiesto",
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = TextHi,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )

            Spacer(Modifier.height(12.dp))
            // takeIf yields null for blank text, which the elvis operator routes to
            // DEFAULT_MESSAGE; a message of only spaces therefore shows the default.
            Text(
                text = message?.takeIf { it.isNotBlank() } ?: DEFAULT_MESSAGE,
                modifier = Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = TextMid,
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                ),
            )

            Spacer(Modifier.height(28.dp))

            // Clip, background and border share the 14 dp corner so the fill and outline line up.
            // Padding comes last so it insets the steps inside the card rather than spacing the
            // card itself.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(CardBg)
                    .border(1.dp, Border0, RoundedCornerShape(14.dp))
                    .padding(horizontal = 24.dp, vertical = 18.dp),
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    InfoStep(number = "1", text = "Apri forum-portal.example dal browser")
                    InfoStep(number = "2", text = "Attiva l'abbonamento IPTV Premium")
                    InfoStep(number = "3", text = "Torna qui e accedi normalmente")
                }
            }

            Spacer(Modifier.height(28.dp))

            // Both branches render the same two buttons with the same handlers and differ only in
            // container and fillWidth. The focusRequester has to stay on the primary button in
            // each branch, or the initial focus request has no target.
            if (compactCta) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    CtaButton(
                        label = "Apri forum-portal.example",
                        primary = true,
                        modifier = Modifier.focusRequester(openForumRequester),
                        fillWidth = true,
                        onClick = { openForum() },
                    )
                    CtaButton(
                        label = "Prova un altro account",
                        primary = false,
                        fillWidth = true,
                        onClick = onTryAgain,
                    )
                }
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    CtaButton(
                        label = "Apri forum-portal.example",
                        primary = true,
                        modifier = Modifier.focusRequester(openForumRequester),
                        fillWidth = false,
                        onClick = { openForum() },
                    )
                    CtaButton(
                        label = "Prova un altro account",
                        primary = false,
                        fillWidth = false,
                        onClick = onTryAgain,
                    )
                }
            }

            Spacer(Modifier.height(24.dp))
            // Footer hint, drawn in the dimmest text colour at the smallest size on the screen.
            Text(
                text = "Hai dubbi? Contatta lo staff sul forum",
                color = TextLow,
                fontSize = 11.sp,
            )
        }
    }
}

/**
 * Draws one step as a 24 dp circular red-tinted badge holding number, followed by the step text.
 * number is a String, so the caller controls the badge label exactly.
 */
@Composable
private fun InfoStep(number: String, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Red.copy(alpha = 0.14f))
                .border(1.dp, Red.copy(alpha = 0.42f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number,
                color = Red,
                fontSize = 12.sp,
                fontWeight = FontWeight.Black,
            )
        }
        Text(
            text = text,
            color = TextMid,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Focusable TV Surface used for both actions. primary picks a solid red fill with no outline;
 * otherwise the fill is transparent with a faint 1 dp outline. On focus the fill brightens and a 2
 * dp border appears.
 */
@Composable
private fun CtaButton(
    label: String,
    primary: Boolean,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    onClick: () -> Unit,
) {
    // Height is fixed at 48 dp. fillWidth picks full width for the stacked layout, otherwise a 200
    // dp minimum keeps the buttons in the row a comparable size. The same onClick is handed to
    // both the Surface and tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = modifier.height(48.dp).then(
            if (fillWidth) Modifier.fillMaxWidth() else Modifier.widthIn(min = 200.dp),
        ).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) Red else Color.Transparent,
            contentColor = TextHi,
            focusedContainerColor = if (primary) Color(0xFFF40612) else Color.White.copy(alpha = 0.10f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = BorderStroke(
                width = if (primary) 0.dp else 1.dp,
                color = if (primary) Color.Transparent else Color.White.copy(alpha = 0.32f),
            ).let { Border(border = it, shape = RoundedCornerShape(10.dp)) },
            focusedBorder = BorderStroke(
                width = if (primary) 2.dp else 2.dp,
                color = if (primary) Color.White else Color.White.copy(alpha = 0.72f),
            ).let { Border(border = it, shape = RoundedCornerShape(10.dp)) },
        ),
    ) {
        // fillMaxSize inside the fixed-height surface centres the label both horizontally and
        // vertically.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 20.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
