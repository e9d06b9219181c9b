/*
 * Supplies the session sampling rate from two sources: a local settings holder built from the
 * application context, and a repository that fetches remote settings into a preferences data
 * store. The constructor checks that the app instance is not deleted before wiring both.
 * initialize asks the repository to update, and getSamplingRate reads local metadata first, then
 * the cached remote configs.
 */
package unnamed

import android.content.Context
import android.os.Bundle

class SessionsController(
    firebaseApp: AppInstance,
    blockingContext: ExecutionContext,
    backgroundContext: ExecutionContext,
    installations: InstallationsProvider
) {

    @JvmField
    val remoteSettings: SharedHandle

    @JvmField
    val sessionInitiator: SettingsRepository

    companion object {
        val Context.dataStore: SharedHandle by DataStoreFactories.preferencesDelegate(
            StoreNames.settingsConfigName,
            WrappedAction(SharedCallbacks.settingsFallback, 8)
        )
    }

    init {
        firebaseApp.verifyNotDeleted()
        val context: Context = firebaseApp.applicationContext
        val appInfo = Launcher.applicationInfoFor(firebaseApp)
        val localSettings = SharedHandle(context)
        val fetcher = SettingsFetcher(appInfo, blockingContext)
        val settingsRepository = SettingsRepository(
            backgroundContext,
            installations,
            appInfo,
            fetcher,
            context.dataStore
        )
        remoteSettings = localSettings
        sessionInitiator = settingsRepository
    }

    /**
     * The first rate within [0, 1] wins. For example, a local 0.25 is returned as is; a local 1.7
     * is skipped and the remote rate is tried; if neither is in range, 1.0 is returned.
     */
    fun getSamplingRate(): Double {
        val metadata = remoteSettings.metadata as Bundle

        val localRate: Double? = if (metadata.containsKey("firebase_sessions_sampling_rate"))
            metadata.getDouble("firebase_sessions_sampling_rate")
        else
            null

        if (localRate != null) {
            val rate = localRate
            if (0.0 <= rate && rate <= 1.0) {
                return rate
            }
        }

        // The remote cache must already hold session configs; null fails as an uninitialized
        // property.
        val sessionConfigs = sessionInitiator.settingsCache.sessionConfigs as SessionConfigData?
        if (sessionConfigs == null) {
            Checks.throwUninitialized("sessionConfigs")
            throw NullPointerException()
        }

        val remoteRate = sessionConfigs.samplingRate
        if (remoteRate != null) {
            val rate = remoteRate.toDouble()
            if (0.0 <= rate && rate <= 1.0) {
                return rate
            }
        }
        return 1.0
    }

    suspend fun initialize() {
        sessionInitiator.updateSettings()
    }
}
