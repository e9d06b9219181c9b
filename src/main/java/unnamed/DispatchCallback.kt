package unnamed

/**
 * Where BillingManager2 sends purchase updates: target is the DefaultSelection that takes them,
 * scope the CoroutineScope they are handled in.
 */
class DispatchCallback(@JvmField val target: Any?, @JvmField val scope: Any?)
