package com.eltarex.stream.data.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.eltarex.stream.BuildConfig
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AppVersionDto
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * In-app update: asks the backend for the published version, downloads the APK through the
 * download client and hands it to PackageInstaller, whose status reaches [PackageInstallReceiver].
 */
@Singleton
class AppUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: EltarexApi,
    private val httpClient: OkHttpClient,
) {
    /** The published version as the server sends it; null when the call fails. */
    suspend fun checkRaw(): AppVersionDto? = runCatching { api.getAppVersion() }.getOrNull()

    /** The published version only when it is newer than this build. */
    suspend fun check(): AppVersionDto? =
        checkRaw()?.takeIf { it.versionCode > BuildConfig.VERSION_CODE }

    /**
     * Downloads into cacheDir/updates/mugi-update.apk (the file AutoRelaunchReceiver deletes after
     * the update), from [url] and, if that fails, from [mirror]. Ends with done + file, or with an
     * error.
     */
    fun download(url: String, mirror: String?): Flow<DownloadProgress> = flow {
        val file = File(File(context.cacheDir, "updates").apply { mkdirs() }, APK_NAME)
        var lastError: String? = null
        for (source in listOfNotNull(url, mirror?.takeIf { it.isNotBlank() })) {
            val total = try {
                httpClient.newCall(Request.Builder().url(source).build()).execute().use { resp ->
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    val body = resp.body ?: throw IOException("risposta vuota")
                    val length = body.contentLength()
                    var read = 0L
                    var lastPercent = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                read += n
                                // One emission per percent step, not per buffer.
                                val step = DownloadProgress(read, length)
                                if (step.percent != lastPercent) {
                                    lastPercent = step.percent
                                    emit(step)
                                }
                            }
                        }
                    }
                    read
                }
            } catch (e: IOException) {
                lastError = e.message
                continue
            }
            emit(DownloadProgress(total, total, done = true, file = file))
            return@flow
        }
        emit(DownloadProgress(0L, 0L, error = lastError ?: "download fallito"))
    }.flowOn(Dispatchers.IO)

    /**
     * Writes [file] into a PackageInstaller session and commits it. Returning means the session
     * was handed off; the outcome arrives on [InstallEventBus] through [PackageInstallReceiver].
     */
    suspend fun install(file: File) = withContext(Dispatchers.IO) {
        val installer = context.packageManager.packageInstaller
        val sessionId = installer.createSession(
            PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        )
        installer.openSession(sessionId).use { session ->
            file.inputStream().use { input ->
                session.openWrite(APK_NAME, 0, file.length()).use { out ->
                    input.copyTo(out)
                    session.fsync(out)
                }
            }
            // The installer fills in the status extras, so the PendingIntent must be mutable.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val status = PendingIntent.getBroadcast(
                context, sessionId, Intent(context, PackageInstallReceiver::class.java), flags
            )
            session.commit(status.intentSender)
        }
    }

    /** Whether Android lets this app install packages (per-app "unknown apps" from Android 8). */
    fun canInstallPackages(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** Opens the system page where the user lets this app install packages. */
    fun openInstallPermissionSettings() {
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun currentVersionLabel(): String = "v${BuildConfig.VERSION_NAME}"

    private companion object {
        const val APK_NAME = "mugi-update.apk"
    }
}
