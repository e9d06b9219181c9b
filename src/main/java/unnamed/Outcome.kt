package unnamed

/**
 * A result as the decompiled code holds it when a coroutine resumes with it: a success value, or a
 * [CancelledFailure]. The wrapper itself is a success, so throwOnFailure lets it through.
 */
class Outcome(@JvmField val value: Any?)
