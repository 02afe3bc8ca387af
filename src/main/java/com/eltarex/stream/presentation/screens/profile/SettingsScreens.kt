/*
 * Renders three sections of the profile area from SettingsViewModel: network settings, app
 * language and device information. Each screen lays out a scrolling column of headers, cards and
 * rows. It reads its values from view-model flows collected with the lifecycle, and sends user
 * choices back as view-model calls instead of changing local state. The one exception is the
 * language index, which the caller holds across visits. The DNS and speed cards are drawn from
 * sealed test states, so what each card shows depends on whether its test is idle, running,
 * finished or failed.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.network.SpeedTestResult
import com.eltarex.stream.data.preferences.AppLocale
import com.eltarex.stream.data.preferences.DnsChoice

/** Network settings: the DNS resolver (the "VPN"), its test, and the connection speed test. */
@Composable
fun SettingsScreen(viewModel: SettingsViewModel = hiltViewModel()) {
    // Each value is a view-model flow collected only while the lifecycle is at least started. The
    // screen keeps no copy of its own, so every row below is redrawn from these values on each
    // emission.
    val dnsChoice by viewModel.dnsChoice.collectAsStateWithLifecycle()
    val dnsTest by viewModel.dnsTestState.collectAsStateWithLifecycle()
    val speedTest by viewModel.speedTestState.collectAsStateWithLifecycle()
    // Looked up once and passed to every selectable row as the description of its check mark.
    val selectedCd = stringResource(R.string.settings_selected_cd)

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SectionHeader(stringResource(R.string.profile_section_settings))
        SectionCard(stringResource(R.string.settings_dns_title), stringResource(R.string.settings_dns_subtitle)) {
            // One row per DnsChoice entry, in declaration order. The highlight follows the
            // collected dnsChoice, not the click, so a row turns selected only after setDnsChoice
            // makes the flow emit the new value.
            DnsChoice.entries.forEach { choice ->
                SelectableRow(
                    title = choice.label,
                    subtitle = choice.description,
                    selected = choice == dnsChoice,
                    checkDescription = selectedCd,
                ) { viewModel.setDnsChoice(choice) }
            }
        }
        SectionCard(stringResource(R.string.settings_dns_test_title), stringResource(R.string.settings_dns_test_subtitle)) {
            // Idle draws nothing, so before the first test the card holds only its header and the
            // button.
            when (val state = dnsTest) {
                DnsTestState.Idle -> Unit
                DnsTestState.Testing -> Text(stringResource(R.string.settings_speed_testing), color = SectionTextMid, fontSize = 13.sp)
                is DnsTestState.Done -> {
                    val r = state.result
                    Text(
                        stringResource(
                            when {
                                // Failure is checked before fallback, so a result that failed and
                                // also used the fallback reads as failed. A fallback that
                                // succeeded still gets the normal text colour, because the colour
                                // below tests only success.
                                !r.success -> R.string.settings_dns_status_failed
                                r.usedFallback -> R.string.settings_dns_status_fallback
                                else -> R.string.settings_dns_status_ok
                            }
                        ),
                        color = if (r.success) SectionText else SectionRed,
                        fontSize = 14.sp,
                    )
                    // The hostname comes first, then each resolved address, joined by " · ". A
                    // hostname h with addresses a1 and a2 shows "h · a1 · a2"; with no addresses
                    // only the hostname remains.
                    InfoRow(stringResource(R.string.settings_dns_result_hostname), (listOf(r.hostname) + r.addresses).joinToString(" · "))
                    InfoRow(stringResource(R.string.settings_dns_result_provider_req), r.providerRequested.label)
                    InfoRow(stringResource(R.string.settings_dns_result_provider_act), r.providerActual.label)
                    InfoRow(stringResource(R.string.settings_dns_result_latency), "${r.latencyMs} ms")
                    // The error text, when present, is shown in every Done case, including a
                    // successful result that carries one.
                    r.error?.let { Text(it, color = SectionTextMid, fontSize = 12.sp) }
                }
            }
            // Disabled while a test runs, so this button cannot start a second DNS test on top of
            // the first.
            SectionButton(
                stringResource(R.string.settings_dns_test_btn),
                enabled = dnsTest !is DnsTestState.Testing,
            ) { viewModel.testDns() }
        }
        SectionCard(stringResource(R.string.settings_speed_card_title), stringResource(R.string.settings_speed_card_subtitle)) {
            // Same pattern as the DNS card, plus a Failed state whose message is appended to the
            // localised prefix after a colon.
            when (val state = speedTest) {
                SpeedTestState.Idle -> Unit
                SpeedTestState.Testing -> Text(stringResource(R.string.settings_speed_testing), color = SectionTextMid, fontSize = 13.sp)
                is SpeedTestState.Done -> SpeedResult(state.result)
                is SpeedTestState.Failed -> Text(
                    "${stringResource(R.string.settings_speed_failed)}: ${state.message}",
                    color = SectionRed,
                    fontSize = 13.sp,
                )
            }
            // Computed once and used for both the label and the enabled flag, so the button reads
            // as running exactly when it is disabled.
            val testing = speedTest is SpeedTestState.Testing
            SectionButton(
                stringResource(if (testing) R.string.settings_speed_btn_running else R.string.settings_speed_btn_start),
                enabled = !testing,
            ) { viewModel.runSpeedTest() }
        }
    }
}

/**
 * Three info rows for a finished speed test. The grade picks the first threshold the speed
 * reaches, checking from the highest down. For example, 12.3 Mbps fails 25 but passes 10, so it is
 * graded good, and exactly 10.0 also grades good.
 */
@Composable
private fun SpeedResult(result: SpeedTestResult) {
    // Rough streaming grades: 25 Mbps and up carries 4K, 10 full HD, 5 HD.
    val quality = when {
        result.mbps >= 25.0 -> R.string.settings_speed_quality_great
        result.mbps >= 10.0 -> R.string.settings_speed_quality_good
        result.mbps >= 5.0 -> R.string.settings_speed_quality_ok
        else -> R.string.settings_speed_quality_slow
    }
    // String.format uses the default locale here, so the decimal separator follows the device
    // language.
    InfoRow(stringResource(R.string.settings_speed_result_speed), "%.1f Mbps · %s".format(result.mbps, stringResource(quality)))
    // Milliseconds to seconds with one decimal: 2500 ms shows as 2.5 s.
    InfoRow(stringResource(R.string.settings_speed_result_time), "%.1f s".format(result.elapsedMs / 1000.0))
    // Bytes divided by 1024 × 1024: 10485760 bytes shows as 10.0 MB.
    InfoRow(stringResource(R.string.settings_speed_result_downloaded), "%.1f MB".format(result.bytesDownloaded / (1024.0 * 1024.0)))
}

/** App language; [state] holds the chosen entry's index across visits to this section. */
@Composable
fun LanguageScreen(state: MutableIntState, viewModel: SettingsViewModel = hiltViewModel()) {
    val appLocale by viewModel.appLocale.collectAsStateWithLifecycle()
    // Runs at first composition and each time the stored locale changes, copying its ordinal into
    // the caller's index. This works because the rows below are indexed over AppLocale.entries,
    // whose indices equal the ordinals.
    LaunchedEffect(appLocale) { state.intValue = appLocale.ordinal }
    val selectedCd = stringResource(R.string.language_section_listItem_icon_content_description)

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        SectionHeader(stringResource(R.string.settings_language_title), stringResource(R.string.settings_language_subtitle))
        // The title's when is an expression with no else branch, so it must cover every AppLocale
        // entry. A new entry fails to compile until it gets its string here.
        AppLocale.entries.forEachIndexed { index, locale ->
            SelectableRow(
                title = stringResource(
                    when (locale) {
                        AppLocale.SYSTEM -> R.string.settings_language_system
                        AppLocale.ITALIAN -> R.string.settings_language_italian
                        AppLocale.FRENCH -> R.string.settings_language_french
                        AppLocale.ENGLISH -> R.string.settings_language_english
                        AppLocale.ARABIC -> R.string.settings_language_arabic
                    }
                ),
                subtitle = null,
                selected = state.intValue == index,
                checkDescription = selectedCd,
            ) {
                // The index is set before the view-model call so the highlight moves at once. The
                // effect above later writes the same ordinal back when the flow emits.
                state.intValue = index
                viewModel.setAppLocale(locale)
            }
        }
    }
}

/** About the app and this device. */
@Composable
fun AboutScreen(viewModel: SettingsViewModel = hiltViewModel()) {
    // Read directly as a property rather than collected from a flow, so the rows show the value
    // taken at composition.
    val info = viewModel.deviceInfo
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SectionHeader(stringResource(R.string.profile_section_about_app))
        SectionCard(stringResource(R.string.settings_device_title), stringResource(R.string.settings_device_subtitle)) {
            InfoRow(stringResource(R.string.settings_device_app_version), info.appVersion)
            InfoRow(stringResource(R.string.settings_device_manufacturer), info.manufacturer)
            InfoRow(stringResource(R.string.settings_device_model), info.model)
            InfoRow(stringResource(R.string.settings_device_android), info.androidRelease)
            InfoRow(stringResource(R.string.settings_device_platform), info.platform)
        }
    }
}
