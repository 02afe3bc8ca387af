/*
 * Shows a fixed help page: a section header followed by four question-and-answer cards. The card
 * texts are Italian strings written inline, not taken from string resources.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R

/** Short answers to the usual questions, and where to get help. */
@Composable
fun HelpAndSupportScreen() {
    // The page scrolls vertically, so every card stays reachable on short screens.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        SectionHeader(stringResource(R.string.profile_section_help))
        // Each card takes one question as its title and the answer as body text; adding a topic
        // means adding another HelpCard call here.
        HelpCard(
            "Non riesco ad accedere",
            "Controlla nome utente e password oppure accedi dal telefono con il codice QR. " +
                "Serve un abbonamento attivo sul forum.",
        )
        HelpCard(
            "I contenuti non si caricano",
            "Prova un altro DNS in Impostazioni (VPN) e fai il test DNS e il test velocità.",
        )
        HelpCard(
            "La TV in diretta non parte",
            "In \"Le mie linee\" scegli una linea attiva: è quella che usa la TV in diretta.",
        )
        HelpCard(
            "Serve altro aiuto?",
            "Contatta lo staff sul forum indicando la versione dell'app (Informazioni sull'app).",
        )
    }
}

@Composable
private fun HelpCard(question: String, answer: String) {
    // Wraps SectionCard, using the question as its title and showing the answer in the mid-tone
    // text colour at 13 sp.
    SectionCard(question) {
        Text(answer, color = SectionTextMid, fontSize = 13.sp)
    }
}
