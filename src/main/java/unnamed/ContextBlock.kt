package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Work that the maintenance runs on another coordinator's context, selected by kind. Kind 0 refreshes
 * the home-screen note widgets of the coordinator's application.
 */
class ContextBlock(
    @JvmField val coordinator: ReportCoordinator,
    @JvmField val completion: Any?,
    @JvmField val kind: Byte
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        ArrayUtils.sendWidgetUpdate(coordinator.primary as Context)
        return Unit
    }
}
