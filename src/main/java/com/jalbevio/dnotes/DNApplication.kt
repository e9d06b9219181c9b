package com.jalbevio.dnotes

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppComponent
import util.Logger

class DNApplication : Application(), CoroutineScope, Configuration.Provider {
    @JvmField
    val appComponent = AppComponent(this)

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + appComponent.coroutineDispatcher()

    // WorkManager (the auto-sync worker) starts on first use with the default configuration, also
    // where App Startup's provider has not run.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    // The manifest's receivers and provider can be created before onCreate, and some read the
    // context in their constructors.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        appContext = this
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug(TAG, "${DNApplication::class.java.simpleName} process created")
        // Assigned before launch so the coroutine can read it.
        appContext = applicationContext
        appComponent
            .startupState()
            .setStarted(true)
        // Maintenance starts only after the startup task returns; a Throwable from the clock or
        // gate is logged, not rethrown.
        launch {
            appComponent.startupTask().runSettingsCheck()
            val timer = appComponent.clock()
            val gate = appComponent.maintenanceTasks()
            try {
                val startTime = timer.currentTimeMillis()
                if (gate.shouldRun()) {
                    gate.run()
                } else {
                    gate.skip()
                }
                Logger.debug(TAG, "Finished running periodic maintenance tasks in ${timer.currentTimeMillis() - startTime} ms")
            } catch (t: Throwable) {
                Logger.error(TAG, "Could not run periodic maintenance tasks", t)
            }
        }
    }

    companion object {
        private const val TAG = "DNApplication"

        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context

        private var firstRun = true

        // Returns true only on the first call in this process.
        fun consumeFirstRun(): Boolean {
            if (firstRun) {
                firstRun = false
                return true
            }
            return firstRun
        }

    }
}
