package unnamed

import android.view.View
import com.jalbevio.dnotes.BackupActivity
import np.NPFog

/**
 * Shared implementation of several small callbacks. The app uses variant 28, the backup screen's
 * last-backup label; the library roles, which [variant] selected, are in
 * TypedFactoryLibraryInternals.kt.
 */
class TypedFactory(@JvmField val variant: Byte) {

    /**
     * The label update for a holder of the backup screen.
     */
    fun showLastBackupDate(holder: ObjectHolder) {
        updateLastBackupLabel(ActivityHolder(holder.target as BackupActivity))
    }

    fun updateLastBackupLabel(holder: ActivityHolder) {
        val activity = holder.activity as BackupActivity
        val lastBackup = activity.preferences.getLong("last_backup_date_auto_sync_drive")
        // Zero or negative means no backup, and the label is hidden instead.
        if (lastBackup > 0L) {
            activity.lastBackupText.text =
                activity.getString(NPFog.d(2142038749)) + " " + activity.dateFormat.format(lastBackup)
        }
        activity.lastBackupText.visibility = if (lastBackup > 0L) View.VISIBLE else View.GONE
    }
}
