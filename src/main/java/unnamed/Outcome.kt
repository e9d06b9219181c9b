package unnamed

import kotlin.Result

/**
 * A result as the decompiled code holds it: a success value, or an [OutcomeFailure].
 */
class Outcome(@JvmField val value: Any?) {
    companion object {
        /**
         * The exception of a failed outcome (also of a Kotlin Result), null for a success.
         */
        @JvmStatic
        fun exceptionOf(outcome: Any?): Throwable? = when (outcome) {
            is OutcomeFailure -> outcome.exception
            is Outcome -> exceptionOf(outcome.value)
            is Result<*> -> outcome.exceptionOrNull()
            else -> null
        }
    }
}

/**
 * The failure case of an [Outcome].
 */
class OutcomeFailure(@JvmField val exception: Throwable)
