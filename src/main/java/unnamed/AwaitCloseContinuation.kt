package unnamed

/**
 * Suspending body whose only call goes to a receiver that is always null.
 */
suspend fun awaitCloseContinuation() {
    // Always throws, so no caller ever continues past this call.
    throw NullPointerException()
}
