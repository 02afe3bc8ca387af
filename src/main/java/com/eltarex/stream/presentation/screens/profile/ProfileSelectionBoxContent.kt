/*
 * Renders the profile-picker body inside a BoxWithConstraintsScope: a radial glow, a centred
 * column with brand lockup, title, a horizontal row of profiles plus an add tile and a wrapping
 * row of actions, and then dialog and banner overlays. All state is hoisted: the class only holds
 * State and MutableState handles from its caller, and each overlay appears while its own handle is
 * non-null or true (unlockTarget, editTarget, pinSetTarget, pinSavedConfirm). Dialog callbacks
 * call the view model, and on success clear the handle that opened them. Layout switches to a
 * compact, scrollable form on mobile or narrow screens.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.profile.AppBrand
import com.eltarex.stream.presentation.common.BrandImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.BebasNeue

private val InkAbyss = Color(0xFF0A0809)
private val BrandRed = Color(0xFFE50914)
private val TextHi = Color(0xFFF3EFEA)
/**
 * copy(alpha = …) replaces the 0xCC alpha rather than multiplying it, so the stored alpha is 0.62
 * (TextLow: 0.40).
 */
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.40f)
private val ConfirmGreen = Color(0xFF2ECC71)
private val ConfirmGreenText = Color(0xFF8EF0B5)

/** Body of [ProfileSelectionScreen]: lockup, title, profile row, action pills and the dialogs. */
internal class ProfileSelectionBoxContent(
    private val profiles: State<List<UserProfile>>,
    private val vm: ProfileSelectionViewModel,
    private val onProfileSelected: (UserProfile) -> Unit,
    private val onCreateNew: () -> Unit,
    private val manageMode: MutableState<Boolean>,
    private val syncing: State<Boolean>,
    private val firstFocusRequester: FocusRequester,
    private val editTarget: MutableState<UserProfile?>,
    private val unlockTarget: MutableState<UserProfile?>,
    private val onOpenSettings: () -> Unit,
    private val vpnActive: State<Boolean>,
    private val pinSetTarget: MutableState<UserProfile?>,
    private val pinSavedConfirm: MutableState<Boolean>,
) {
    // Declared as an extension on BoxWithConstraintsScope so it can read maxWidth and use
    // Modifier.align for the bottom banner; it must be invoked inside a BoxWithConstraints.
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val maxW = maxWidth
        // Either condition triggers compact mode. For example, a 600dp-wide window is compact even
        // on a TV.
        val compact = isMobileDevice() || maxW < 620.dp

        // ── Ambient glow ────────────────────────────────────────────────
        Box(
            Modifier.fillMaxSize()
                .background(
                    Brush.radialGradient(
                        0f to Color(0xFF1A1014).copy(alpha = 0.55f),
                        0.6f to InkAbyss.copy(alpha = 0f),
                    )
                )
        )

        // In compact mode, system-bar insets are applied outside the scroll so they stay fixed,
        // while the inner padding scrolls with the content. Non-compact layouts do not scroll and
        // centre the content vertically instead.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (compact) Modifier.statusBarsPadding().navigationBarsPadding() else Modifier)
                .then(if (compact) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                .padding(
                    horizontal = if (compact) 20.dp else 64.dp,
                    vertical = if (compact) 28.dp else 32.dp,
                ),
            verticalArrangement = if (compact) Arrangement.Top else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Recomposes whenever AppBrand.logo emits. The collected value goes to BrandImage
            // together with the bundled drawable.
            val appLogo by AppBrand.logo.collectAsState()
            // ── Brand lockup ────────────────────────────────────────────
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp)) {
                // Short red rule to the left of the logo; both shrink in compact mode.
                Box(Modifier.width(if (compact) 28.dp else 44.dp).height(if (compact) 2.dp else 3.dp).background(BrandRed))
                BrandImage(
                    appLogo,
                    R.drawable.logo_eltarex_brand,
                    "Eltarex Stream",
                    Modifier.height(if (compact) 22.dp else 56.dp),
                )
            }

            Spacer(Modifier.height(12.dp))

            // Read once per composition. It drives both the heading and the subtitle below, and
            // also hides the add tile in the row.
            val inManage = manageMode.value
            Text(
                text = if (inManage) "Gestisci i profili" else stringResource(R.string.profile_who_is_watching),
                color = TextHi,
                fontSize = if (compact) 40.sp else 62.sp,
                fontWeight = FontWeight.Black,
                fontFamily = BebasNeue,
                letterSpacing = (-1.2).sp,
                textAlign = if (compact) TextAlign.Center else null,
                lineHeight = if (compact) 42.sp else 58.sp,
            )

            Spacer(Modifier.height(6.dp))
            Text(
                text = if (inManage) "Scegli un profilo per modificarlo: PIN, eliminazione."
                       else "I tuoi profili Eltarex — ogni nome ha le sue passioni.",
                color = TextMid,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )

            // Gaps are larger in compact mode because the column is top-aligned there rather than
            // centred.
            Spacer(Modifier.height(if (compact) 38.dp else 22.dp))

            // ── Profile carousel (real profiles + add button only) ──────
            val items = profiles.value

            // The loading hint only appears while a sync runs and no profiles are known yet. If
            // cached profiles exist, they show directly during the sync.
            if (syncing.value && items.isEmpty()) {
                Text(
                    text = "Recupero i tuoi profili…",
                    color = TextLow,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(vertical = 44.dp),
                )
            }

            // Shrink-wrap the row to the width of its items.
            LazyRow(
                modifier = Modifier.wrapContentWidth(),
                horizontalArrangement = Arrangement.spacedBy(22.dp),
            ) {
                // Each tile receives this same snapshot as its items together with its index, so
                // index and list stay consistent. Items are keyed by p.id, so ids must be unique
                // or LazyRow rejects the list.
                val current = profiles.value
                itemsIndexed(current, key = { _, p -> p.id }) { idx, profile ->
                    ProfileItemContent(
                        items = current,
                        firstFocusRequester = firstFocusRequester,
                        vm = vm,
                        onProfileSelected = onProfileSelected,
                        manageMode = manageMode,
                        editTarget = editTarget,
                        unlockTarget = unlockTarget,
                    ).invoke(this, idx)
                }
                // The add tile shows only outside manage mode and while there are fewer than six
                // profiles. With 5 profiles it appears; with 6 it is hidden.
                if (!manageMode.value && profiles.value.size < 6) {
                    item(key = "create_new") { AddProfileTileItem(onCreateNew).invoke(this) }
                }
            }

            Spacer(Modifier.height(if (compact) 44.dp else 24.dp))

            // ── Action buttons row ──────────────────────────────────────
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Invoked with the FlowRowScope as receiver, so the pills wrap onto further lines
                // when the width runs out.
                ProfileSelectionActions(
                    onOpenSettings = onOpenSettings,
                    vm = vm,
                    manageMode = manageMode,
                    vpnActive = vpnActive,
                ).invoke(this)
            }
        }

        // PIN unlock dialog — shown when the user picks a profile that has a PIN.
        unlockTarget.value?.let { target ->
            val resolvedTitle = "Profilo protetto"
            val resolvedSub   = "Inserisci il PIN di \"${target.name}\""
            val resolvedColor = target.avatarCharacter.primaryColor
            // Wrapped for PinPadDialog. On a correct PIN it clears unlockTarget first so the
            // dialog closes, then calls onProfileSelected only from selectProfile's completion
            // callback. On a wrong PIN it reports the error through onError and leaves the dialog
            // open.
            val verifyPin     = { pin: String, onError: (String) -> Unit ->
                vm.verifyPin(target, pin) { ok ->
                    if (ok) {
                        unlockTarget.value = null
                        vm.selectProfile(target) { onProfileSelected(target) }
                    } else {
                        onError("PIN errato, riprova.")
                    }
                }
            }
            PinPadDialog(
                title = resolvedTitle,
                subtitle = resolvedSub,
                accent = resolvedColor,
                onSubmit = verifyPin,
                onDismiss = { unlockTarget.value = null },
            )
        }

        // Manage dialog — set PIN / remove PIN / delete.
        editTarget.value?.let { target ->
            val canDelete = profiles.value.size > 1
            // Delete is offered only when more than one profile exists. Set PIN moves the target
            // into pinSetTarget and closes this dialog, so the setup dialog opens on the next
            // composition. Remove and delete close immediately with empty completion callbacks,
            // without waiting for their result.
            ManageProfileDialog(
                profile = target,
                canDelete = canDelete,
                onSetPin = { pinSetTarget.value = target; editTarget.value = null },
                onRemovePin = {
                    vm.removePin(target) { }
                    editTarget.value = null
                },
                onDelete = {
                    vm.deleteProfile(target) { }
                    editTarget.value = null
                },
                onDismiss = { editTarget.value = null },
            )
        }

        // PIN setup dialog (new PIN or "Imposta PIN").
        pinSetTarget.value?.let { target ->
            val setupStep = remember(target.id) { mutableStateOf<String?>(null) } // first entry
            // setupStep holds the first PIN entered, or null while awaiting it. It is remembered
            // per target.id, so a different target starts fresh. The first title reads "Nuovo PIN"
            // when the profile already has a PIN.
            val title = if (setupStep.value == null) {
                if (target.hasPin) "Nuovo PIN" else "Imposta PIN"
            } else "Conferma PIN"
            val sub = if (setupStep.value == null) "4 cifre per proteggere \"${target.name}\""
                      else "Ripeti il PIN per confermare"
            PinPadDialog(
                title = title,
                subtitle = sub,
                accent = target.avatarCharacter.primaryColor,
                isSetup = true,
                onSubmit = { pin, onError ->
                    val first = setupStep.value
                    if (first == null) {
                        // Two-step entry. Entering 1234 stores it and the title turns to "Conferma
                        // PIN". Entering 1234 again calls setPin. Entering 1243 instead resets to
                        // null and asks the user to start over.
                        setupStep.value = pin
                    } else if (first == pin) {
                        // On failure setupStep keeps the first PIN, so the next entry is again
                        // compared against it.
                        vm.setPin(target, pin) { ok ->
                            if (ok) {
                                pinSetTarget.value = null
                                // Closing the setup dialog and raising the banner happen together
                                // only after setPin reports success.
                                pinSavedConfirm.value = true
                            } else {
                                onError("Errore di rete, riprova.")
                            }
                        }
                    } else {
                        setupStep.value = null
                        onError("I PIN non coincidono, ricomincia.")
                    }
                },
                onDismiss = { pinSetTarget.value = null },
            )
        }

        // Brief confirmation banner after PIN set.
        if (pinSavedConfirm.value) {
            // Keyed on Unit, the timer starts when the banner enters composition and is cancelled
            // if it leaves earlier, for example after a tap. After 2400 ms it hides the banner,
            // and a later success starts a fresh timer.
            LaunchedEffect(Unit) {
                kotlinx.coroutines.delay(2400)
                pinSavedConfirm.value = false
            }
            // Drawn after the column and dialogs, so it sits above the column at the bottom centre
            // of the box. Tapping it dismisses it early.
            Box(
                Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 32.dp)
                    .tvTouchClick({ pinSavedConfirm.value = false })
                    .clip(RoundedCornerShape(12.dp))
                    .background(ConfirmGreen.copy(alpha = 0.16f))
                    .border(1.dp, ConfirmGreen.copy(alpha = 0.42f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Text(
                    "✓ PIN impostato con successo",
                    color = ConfirmGreenText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
