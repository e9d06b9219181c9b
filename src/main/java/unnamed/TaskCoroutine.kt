/*
 * Runs one automatic backup for a SyncTask as a suspend state machine. Step 0 checks pro status
 * and the account, then uploads; step 1 resumes with the upload outcome; step 2 resumes after
 * finishBackup. An outcome carrying an error updates a failed-attempt counter and the next
 * auto-sync date, and is returned as either a retryable or a final failure.
 */
package unnamed

import com.jalbevio.dnotes.DNApplication
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda shared by several owners; [result] selects which body runs for [target]. Variant
 * 3 (any value but 0 to 2) runs one auto-sync for a [SyncTask]; variants 0 to 2 were library
 * internals and are in TaskCoroutineLibraryInternals.kt.
 */
class TaskCoroutine(
    @JvmField val target: Any?,
    completion: Continuation<*>?,
    @JvmField val result: Byte
) {

    /**
     * Resume point: 0 before start, 1 after upload, 2 after finishBackup.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the upload result while finishBackup suspends, so step 2 can still wrap it.
     */
    @JvmField
    var savedState: Any? = null

    /**
     * Every result value builds variant 3 over the target cast to SyncTask; the value argument is
     * unused.
     */
    fun create(completion: Continuation<*>?, value: Any?): TaskCoroutine {
        when (result.toInt()) {
            else -> return TaskCoroutine(target as SyncTask, completion, 3)
        }
    }

    fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p2 as Continuation<*>?, p1) as TaskCoroutine).resume(Unit)
    }

    fun resume(outcome: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val target = this.target
        when (result.toInt()) {
            else -> {
                val task = target as SyncTask
                val labelValue = label.toInt()
                var backupOutcome: Any?
                if (labelValue == 2) {
                    val uploaded = savedState as SyncSuccess
                    UserConfigTableHelper.throwOnFailure(outcome)
                    backupOutcome = SyncCompleted(uploaded)
                } else {
                    if (labelValue == 1) {
                        UserConfigTableHelper.throwOnFailure(outcome)
                        backupOutcome = (outcome as Outcome).value
                    } else if (labelValue == 0) {
                        UserConfigTableHelper.throwOnFailure(outcome)
                        // A non-pro user has auto-sync turned off by setting the date to 0, and
                        // fails without uploading.
                        if (!UserConfigTableHelper.verifyProStatus(task.application as DNApplication)) {
                            UserConfigTableHelper.setAutoSyncDate(task.application as DNApplication, 0L)
                            return SyncFailure(IllegalStateException("User is not pro"))
                        }
                        val accountError = task.driveClient.verifyAccount().exceptionOrNull()
                        if (accountError != null) {
                            return SyncFailure(accountError)
                        }
                        val uploader = task.uploader as DriveUploader
                        // The label is set before the upload, so a suspended upload resumes at
                        // step 1.
                        label = 1
                        backupOutcome = uploader.upload(this)
                        if (backupOutcome === suspended) {
                            return suspended
                        }
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A CancelledFailure skips finishBackup and is passed on unchanged. Any other
                    // outcome is taken as a SyncSuccess.
                    if (backupOutcome !is CancelledFailure) {
                        val uploaded = backupOutcome as SyncSuccess
                        savedState = uploaded
                        label = 2
                        if (task.finishBackup(this) === suspended) {
                            return suspended
                        }
                        backupOutcome = SyncCompleted(uploaded)
                    }
                }
                val error = ResultKt.exceptionOrNull(backupOutcome)
                if (error != null) {
                    val reader = task.preferenceReader as PreferenceReader
                    val application = task.application as DNApplication
                    val failedAttempts = reader.preferences.getInt("backup_google_drive_auto_failed_attempts", 0)
                    // With 25 or more stored failures, auto-sync is turned off by setting its date
                    // to 0. Otherwise the counter rises by one, for example 3 becomes 4, and the
                    // date is set to now; a scheduled-backup notice follows only when that write
                    // reports success.
                    if (failedAttempts >= 25) {
                        UserConfigTableHelper.setAutoSyncDate(application, 0L)
                    } else {
                        (task.preferenceWriter as PreferenceWriter).editor
                            .putInt("backup_google_drive_auto_failed_attempts", failedAttempts + 1)
                            .apply()
                        if (UserConfigTableHelper.setAutoSyncDate(application, System.currentTimeMillis())) {
                            UserConfigTableHelper.notifyBackupScheduled(application)
                        }
                    }
                    // The counter is read again here. Reaching 25, or a recoverable auth
                    // exception, makes the failure final as SyncFailure; anything else becomes a
                    // RetryFailure.
                    val attemptsExhausted = if ((task.preferenceReader as PreferenceReader).preferences
                            .getInt("backup_google_drive_auto_failed_attempts", 0) < 25) 0 else 1
                    val authRecoverable = error is UserRecoverableAuthIOException
                    if (attemptsExhausted == 0 && !authRecoverable) {
                        backupOutcome = RetryFailure(error)
                    } else {
                        backupOutcome = SyncFailure(error)
                    }
                }
                // This can be a SyncCompleted, one of the two failure types, or an unchanged
                // cancelled outcome.
                return backupOutcome as SyncOutcome
            }
        }
    }
}
