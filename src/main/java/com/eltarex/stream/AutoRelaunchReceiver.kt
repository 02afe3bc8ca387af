package com.eltarex.stream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import java.io.File

/**
 * Riapre [MainActivity] quando l'APK aggiornato è installato.
 *
 * Reagisce a `Intent.ACTION_MY_PACKAGE_REPLACED`: prima cancella l'eventuale
 * APK di update rimasto nella cache, poi rilancia MainActivity in un task
 * nuovo (`FLAG_ACTIVITY_NEW_TASK + CLEAR_TASK`).
 */
class AutoRelaunchReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The system sends ACTION_MY_PACKAGE_REPLACED only to the package that was replaced; any
        // other action that reaches this receiver is ignored.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        Log.i(TAG, "ACTION_MY_PACKAGE_REPLACED ricevuto → relaunch MainActivity")

        // Cleanup APK di update precedente (best-effort, no crash).
        runCatching {
            val cacheDir = File(context.cacheDir, "updates")
            File(cacheDir, "mugi-update.apk").let {
                // delete() runs only if the file exists, so a missing APK logs nothing; a false
                // return from delete() is silent too.
                if (it.exists() && it.delete()) {
                    Log.i(TAG, "APK update residuo cancellato: ${it.absolutePath}")
                }
            }
        }.onFailure {
            Log.w(TAG, "cleanup APK update fallito: ${it.message}")
        }

        // Relaunch della MainActivity con flag che evita duplicati.
        runCatching {
            val relaunch = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is required because a receiver Context has no activity task to start
                // into.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // CLEAR_TASK: svuota il task esistente, MainActivity
                // diventa la radice del task nuovo.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Marker: MainActivity può checkare se arriva da un
                // auto-relaunch.
                putExtra(EXTRA_FROM_AUTO_RELAUNCH, true)
            }
            // A background start can be refused by the platform; the exception is logged rather
            // than crashing the receiver.
            context.startActivity(relaunch)
        }.onFailure {
            Log.w(TAG, "auto-relaunch failed: ${it.message}", it)
        }
    }

    companion object {
        private const val TAG = "AutoRelaunch"
        const val EXTRA_FROM_AUTO_RELAUNCH = "from_auto_relaunch"
    }
}
