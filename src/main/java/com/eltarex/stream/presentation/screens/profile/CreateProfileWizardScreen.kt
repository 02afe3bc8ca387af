/*
 * Runs a three-step profile creation flow on a single screen. A step index from 0 to 2 selects the
 * step body, title, subtitle and button row. The name, avatar id and genre ids live in saveable
 * state held here and are handed to the step composables as MutableState. The steps only write
 * into that state; the index is moved here, by the buttons, by the keyboard Next action on the
 * name, or by the onNext given to the TV avatar grid. The final button launches the save with the
 * view model, the callback and all three states, guarded by a saving flag.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.GenrePreference
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.launch

/**
 * Colours private to this file: background, text, and the red used for the step counter, primary
 * buttons and cursor.
 */
private val WizardBg = Color(0xFF0A0809)
private val WizardText = Color(0xFFF3EFEA)
private val WizardRed = Color(0xFFE50914)

/**
 * New profile in three steps: the name (a suggested one after a first access-code login), the
 * avatar character, the favourite genres. Back goes one step back, from the first step to [onBack].
 */
@Composable
fun CreateProfileWizardScreen(
    onProfileCreated: (UserProfile) -> Unit,
    onBack: () -> Unit,
    vm: CreateProfileViewModel = hiltViewModel(),
) {
    // Step index 0, 1 or 2. rememberSaveable keeps it, and the entries below, across configuration
    // changes.
    var step by rememberSaveable { mutableStateOf(0) }
    // The suggestion is consumed only when this state is first created. A null suggestion becomes
    // an empty name, which keeps Next disabled.
    val name = rememberSaveable { mutableStateOf(vm.consumeSuggestedName().orEmpty()) }
    // The wizard starts on the default character, so step 2 always has a selection, even if Next
    // is pressed without choosing.
    val avatarId = rememberSaveable { mutableStateOf(EltarexProfile.DEFAULT.id) }
    // Ids of the chosen genres. An empty set is allowed, because the create button does not check
    // it.
    val genres = rememberSaveable { mutableStateOf(emptySet<String>()) }
    // Plain remember is used here, so the flag is not restored after recreation and starts false
    // again.
    var saving by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Shared by the Back/Cancel button and the system back key. For example, from step 2 it goes
    // to step 1; only at step 0 does it leave through onBack.
    val back: () -> Unit = { if (step > 0) step-- else onBack() }
    BackHandler(onBack = back)
    // The flag is set before launching, so a second press during a save does nothing. The create
    // button is also disabled while the flag is true.
    val save: () -> Unit = {
        if (!saving) {
            saving = true
            // The coroutine belongs to this composition's scope, so leaving the screen cancels a
            // save that is still running.
            scope.launch {
                // A failed save leaves the wizard open on the genres step.
                runCatching { SaveProfileLambda1(vm, onProfileCreated, name, avatarId, genres)() }
                // Reached after success or after any failure caught by runCatching; it re-enables
                // the create button.
                saving = false
            }
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize().background(WizardBg)) {
        // The layout is compact on phones, or on any screen narrower than 620 dp, for example a
        // 600 dp wide window.
        val compact = isMobileDevice() || maxWidth < 620.dp
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (compact) 20.dp else 64.dp, vertical = if (compact) 24.dp else 36.dp),
        ) {
            // The counter is shown one-based: step 0 reads "1 / 3".
            Text("${step + 1} / 3", color = WizardRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            // Title and subtitle follow the step; the else branch serves step 2.
            Text(
                stringResource(
                    when (step) {
                        0 -> R.string.profile_wizard_step1_title
                        1 -> R.string.profile_wizard_step2_title
                        else -> R.string.profile_wizard_step3_title
                    }
                ),
                color = WizardText,
                fontSize = if (compact) 26.sp else 34.sp,
                fontWeight = FontWeight.Black,
            )
            Text(
                stringResource(
                    when (step) {
                        0 -> R.string.profile_wizard_step1_sub
                        1 -> R.string.profile_wizard_step2_sub
                        else -> R.string.profile_wizard_step3_sub
                    }
                ),
                color = WizardText.copy(alpha = 0.62f),
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(20.dp))
            // weight(1f) gives the step body all the height left after the header and buttons.
            // This keeps the button row at the bottom and makes the avatar grid scroll inside this
            // box.
            Box(Modifier.weight(1f).fillMaxWidth()) {
                when (step) {
                    // The keyboard Next action advances only for a non-blank name, the same test
                    // that enables the Next button.
                    0 -> StepName(name) { if (name.value.isNotBlank()) step = 1 }
                    // Only the non-compact grid receives onNext; on compact layouts the Next
                    // button below is how the wizard moves on.
                    1 -> StepAvatar(avatarId, compact) { step = 2 }
                    else -> StepGenres(genres)
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Reads Cancel on step 0 and Back otherwise; both run the same back lambda.
                WizardButton(
                    stringResource(if (step == 0) R.string.profile_wizard_cancel else R.string.profile_wizard_back),
                    primary = false,
                    onClick = back,
                )
                // A name of only spaces counts as blank, so Next stays disabled until a visible
                // character is typed. Step 2's create button is disabled while saving.
                when (step) {
                    0 -> WizardButton(stringResource(R.string.profile_wizard_next), primary = true, enabled = name.value.isNotBlank()) { step = 1 }
                    1 -> WizardButton(stringResource(R.string.profile_wizard_next), primary = true) { step = 2 }
                    else -> WizardButton(stringResource(R.string.profile_create_profile), primary = true, enabled = !saving, onClick = save)
                }
            }
        }
    }
}

@Composable
private fun StepName(name: MutableState<String>, onDone: () -> Unit) {
    // Focus goes to the text field once, when the step first appears. runCatching absorbs the
    // exception requestFocus throws if the requester is not yet attached.
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Column(Modifier.widthIn(max = 520.dp)) {
        Text(stringResource(R.string.profile_wizard_name_label), color = WizardText.copy(alpha = 0.7f), fontSize = 12.sp)
        Spacer(Modifier.height(6.dp))
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF1A1A1A), RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xFF2A2A2A), RoundedCornerShape(10.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
        ) {
            // The placeholder sits under the field in the same Box and disappears with the first
            // typed character.
            if (name.value.isEmpty()) {
                Text(stringResource(R.string.profile_wizard_name_placeholder), color = WizardText.copy(alpha = 0.35f), fontSize = 16.sp)
            }
            // Input beyond UserProfile.NAME_MAX_LENGTH is cut, so a longer pasted name keeps only
            // its first NAME_MAX_LENGTH characters. The Next IME action calls onDone, which
            // applies the non-blank check.
            BasicTextField(
                value = name.value,
                onValueChange = { name.value = it.take(UserProfile.NAME_MAX_LENGTH) },
                modifier = Modifier.fillMaxWidth().focusRequester(focus),
                textStyle = TextStyle(color = WizardText, fontSize = 16.sp),
                singleLine = true,
                cursorBrush = SolidColor(WizardRed),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { onDone() }),
            )
        }
    }
}

/**
 * Avatar grid. On TV a click picks the character and moves on; on a phone it only picks, and
 * "Avanti" moves on.
 */
@Composable
private fun StepAvatar(avatarId: MutableState<String>, compact: Boolean, onNext: () -> Unit) {
    // The list is typed as Any to feed the key, type and item helpers. The key lambdas cast each
    // element back to EltarexProfile and use its id.
    val items: List<Any> = EltarexProfile.ALL
    // Selecting only writes the id into the wizard's state; moving to the next step is separate.
    val onSelect: (String) -> Unit = { avatarId.value = it }
    LazyVerticalGrid(
        columns = if (compact) GridCells.Adaptive(84.dp) else GridCells.Adaptive(128.dp),
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(if (compact) 12.dp else 18.dp),
    ) {
        // Compact grids use cells of at least 84 dp and get no onNext. The TV grid uses 128 dp
        // cells and also receives onNext.
        if (compact) {
            items(
                count = items.size,
                key = StepAvatarCompactKey({ _, p -> (p as EltarexProfile).id }, items),
                contentType = StepAvatarCompactType(items),
            ) { i -> StepAvatarCompactItem(items, avatarId.value, onSelect)(this, i) }
        } else {
            items(
                count = items.size,
                key = StepAvatarKey({ _, p -> (p as EltarexProfile).id }, items),
                contentType = StepAvatarType(items),
            ) { i -> StepAvatarItem(items, avatarId.value, onSelect, onNext)(this, i) }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun StepGenres(genres: MutableState<Set<String>>) {
    // The column scrolls vertically, so all genre pills stay reachable when they wrap past the
    // available height.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            GenrePreference.ALL.forEach { genre ->
                val selected = genre.id in genres.value
                // Each toggle builds a new set instead of mutating the old one, so the state sees
                // a changed value. For example, two chosen ids toggled on a third give three ids;
                // toggled on one of the two, they give one.
                val toggle = {
                    genres.value = if (selected) genres.value - genre.id else genres.value + genre.id
                }
                // The pill label is the genre emoji, a space, then its display name, with no icon.
                PillButton(label = "${genre.emoji} ${genre.displayName}", icon = null, selected = selected, onClick = toggle)
            }
        }
        // The count line appears only once at least one genre is picked; three picks read as the
        // label followed by ": 3".
        if (genres.value.isNotEmpty()) {
            Spacer(Modifier.height(14.dp))
            Text(
                "${stringResource(R.string.profile_wizard_selected_genres)}: ${genres.value.size}",
                color = WizardText.copy(alpha = 0.6f),
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * enabled goes to both the Surface and tvTouchClick, so a disabled button shows the grey disabled
 * colours and both click paths receive the flag.
 */
@Composable
private fun WizardButton(label: String, primary: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.height(46.dp).widthIn(min = 140.dp).tvTouchClick(onClick, enabled = enabled),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) WizardRed else Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = if (primary) Color(0xFFF40612) else Color.White.copy(alpha = 0.18f),
            focusedContentColor = Color.White,
            disabledContainerColor = Color(0xFF2A2A2A),
            disabledContentColor = Color.White.copy(alpha = 0.4f),
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, Color.White), RoundedCornerShape(10.dp)),
        ),
    ) {
        Box(Modifier.height(46.dp).padding(horizontal = 22.dp), contentAlignment = Alignment.Center) {
            Text(label, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}
