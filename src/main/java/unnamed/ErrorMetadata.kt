package unnamed

/**
 * A copy of these analytics properties with the error's message (exception_message, "" when it
 * has none) and class (exception_class: its canonical name, else its binary name) added; the
 * receiver is left unchanged.
 */
fun Map<String, Any>.withErrorMetadata(error: Throwable): Map<String, Any> {
    val errorClass = error.javaClass
    return this + mapOf(
        "exception_message" to (error.message ?: ""),
        "exception_class" to (errorClass.canonicalName ?: errorClass.name)
    )
}
