/*
 * Shows the generic error message string resource as TV text, and callers position it through the
 * modifier.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.eltarex.stream.R

@Composable
fun Error(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.message_error),
        modifier = modifier,
    )
}
