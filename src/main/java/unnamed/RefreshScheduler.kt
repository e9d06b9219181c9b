package unnamed

/**
 * The periodic refresh that the maintenance runs at most every six hours
 * (last_periodic_app_refresh_date in the preferences).
 */
class RefreshScheduler(
    @JvmField val preferences: PrefsEditor,
    @JvmField val statePreferences: PrefsEditor,
    private val coordinator: ReportCoordinator
) {

    suspend fun refresh() {
        coordinator.runPeriodicRefresh()
    }

    fun onRefreshSkipped() {
        AppLog.debug()
    }
}
