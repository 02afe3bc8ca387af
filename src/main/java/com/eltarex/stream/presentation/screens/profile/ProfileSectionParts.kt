/*
 * Holds colours and small composables that give the profile sections one look: a header, a titled
 * card, label–value rows, buttons and selectable rows. The clickable ones are TV Surfaces whose
 * tvTouchClick modifier carries the same callback, so a remote's select and a touch reach one
 * handler. Focus turns them white with black content. They hold no state: texts, selection and
 * enabled flags all come from the caller.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

// Shared building blocks of the profile-area sections (settings, language, lines, history...).

internal val SectionRed = Color(0xFFE50914)
internal val SectionText = Color(0xFFF3EFEA)
/**
 * Same base colour as SectionText, but written as its own literal, so changing SectionText does
 * not change it. The 0.62 alpha dims it for secondary text.
 */
internal val SectionTextMid = Color(0xFFF3EFEA).copy(alpha = 0.62f)
/**
 * White at 5% alpha only lightens whatever lies beneath it.
 */
internal val SectionCardBg = Color.White.copy(alpha = 0.05f)

/**
 * Title with an optional subtitle. A null subtitle adds no line, and the 14dp bottom padding
 * separates the header from the section body.
 */
@Composable
internal fun SectionHeader(title: String, subtitle: String? = null) {
    Column(Modifier.padding(bottom = 14.dp)) {
        Text(title, color = SectionText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(subtitle, color = SectionTextMid, fontSize = 13.sp)
    }
}

/** A titled card grouping a few rows. */
@Composable
internal fun SectionCard(title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) {
    // The title, subtitle and each child of content share this column, so the 8dp spacing falls
    // between all of them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SectionCardBg, RoundedCornerShape(14.dp))
            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = SectionText, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) Text(subtitle, color = SectionTextMid, fontSize = 12.sp)
        content()
    }
}

/** A label / value line. */
@Composable
internal fun InfoRow(label: String, value: String) {
    // SpaceBetween pins the label to the left edge and the value to the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = SectionTextMid, fontSize = 13.sp)
        Text(value, color = SectionText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Button at least 140dp wide and 42dp high. enabled goes to both the Surface and the touch
 * modifier, so a disabled button ignores remote and touch alike. primary picks the red fill,
 * otherwise a faint white one.
 */
@Composable
internal fun SectionButton(
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean = true,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.height(42.dp).widthIn(min = 140.dp).tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) SectionRed else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            disabledContainerColor = Color.White.copy(alpha = 0.06f),
            disabledContentColor = Color.White.copy(alpha = 0.45f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
    ) {
        Box(Modifier.height(42.dp).padding(horizontal = 18.dp), contentAlignment = Alignment.Center) {
            Text(label, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** A choice in a list (DNS provider, language...): title, optional subtitle, a check when chosen. */
@Composable
internal fun SelectableRow(
    title: String,
    subtitle: String?,
    selected: Boolean,
    checkDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // This row has no enabled flag, so it reacts to clicks in any state. Selection tints both the
    // fill and the border red.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SectionRed.copy(alpha = 0.16f) else SectionCardBg,
            contentColor = SectionText,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                BorderStroke(1.dp, if (selected) SectionRed.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.08f)),
                RoundedCornerShape(10.dp),
            ),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                // The title is cut to one line with an ellipsis. The subtitle wraps to at most two
                // lines and is clipped beyond that.
                Text(title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (subtitle != null) Text(subtitle, fontSize = 12.sp, maxLines = 2)
            }
            // checkDescription is the check icon's accessibility text; null leaves it undescribed.
            if (selected) Icon(Icons.Default.Check, contentDescription = checkDescription, modifier = Modifier.size(20.dp))
        }
    }
}
