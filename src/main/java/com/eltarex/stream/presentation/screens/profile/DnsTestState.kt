package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.network.DnsTestResult

/** Stato del test DNS: inattivo, in corso o completato con il risultato. */
sealed class DnsTestState {
    data object Idle : DnsTestState()
    data object Testing : DnsTestState()
    /**
     * Carries the finished test's result; Idle and Testing have none.
     */
    data class Done(val result: DnsTestResult) : DnsTestState()
}
