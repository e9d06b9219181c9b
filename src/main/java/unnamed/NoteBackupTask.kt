package unnamed

import android.app.Service
import android.content.res.Resources
import android.database.SQLException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DAttachment
import com.jalbevio.dnotes.model.DNote
import com.jalbevio.dnotes.service.NoteAlarmReceiver
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.measurement.zzjc
import com.google.android.material.behavior.SwipeDismissBehavior

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

import np.NPFog

/**
 * Each constructor fixes `type` and `target` together, and each method casts `target` to the one
 * class it expects, so call a method only on an instance built by the matching constructor.
 */
class NoteBackupTask : ChildBoundsCallback, LoaderFactory, ViewCommand, ConnectionFailedListener, MenuCallback,
  SignInLoaderCallbacks, NetworkResponseCallback, BackgroundCall, ResultListener {
  @JvmField
  val type: Byte
  @JvmField
  var target: Any? = null

  constructor() {
    type = 2
    target = LruModelCache(500L)
  }

  constructor(type: Byte) {
    this.type = type
  }

  constructor(attachment: DAttachment) {
    type = 17
    target = attachment
  }

  constructor(driveService: DriveService) {
    type = 13
    target = driveService
  }

  constructor(target: Any?, type: Byte) {
    this.type = type
    this.target = target
  }

  constructor(trackers: ConstraintTrackers) {
    type = 18
    val networkStateTracker = trackers.networkStateTracker
    // One network tracker feeds five controllers, so its state is shared, not copied per
    // controller.
    target = listOf(
      TrackerController(trackers.batteryChargingTracker, 0.toByte()),
      TrackerController(trackers.batteryNotLowTracker, 1.toByte()),
      TrackerController(trackers.storageNotLowTracker, 4.toByte()),
      TrackerController(networkStateTracker, 2.toByte()),
      TrackerController(networkStateTracker, 3.toByte()),
      NetworkStateController(networkStateTracker),
      MeteredNetworkController(networkStateTracker)
    )
  }

  constructor(output: PsCodedOutput) {
    type = 25
    target = output
    // Links the output back to this wrapper so the `schema.writeTo` calls below write through the
    // same instance.
    output.wrapper = this
  }

  constructor(networkClient: PxLogger, tag: String) {
    type = 27
    target = networkClient
  }

  constructor(delegate: RequestDelegate) {
    type = 0
    target = delegate
  }

  constructor(fileWriter: NoteQueryBuilder) {
    type = 19
    target = fileWriter
    if (Build.VERSION.SDK_INT >= 34) {
      // On SDK 34 and later every instance built this way installs the zip path callback again.
      ZipPathValidation.install(ZipPathCallback())
    }
  }

  /** Reads all key/value rows of the settings content provider into a map. */
  fun queryValues(): Any {
    // Only type 22 reads through ContentValuesLoader; every other type assumes a
    // ContentSettingsLoader target.
    when (type.toInt()) {
      22 -> {
        val loader = target as ContentValuesLoader
        // A null cursor or zero rows returns the shared immutable empty map, so callers must not
        // modify the result.
        val cursor = loader.resolver.query(loader.uri, ContentValuesLoader.PROJECTION, null, null, null)
          ?: return Collections.EMPTY_MAP
        try {
          val count = cursor.count
          if (count == 0) {
            return Collections.EMPTY_MAP
          }
          // HashMap(count, 1.0f) never resizes while filling, e.g. 300 rows give capacity 512 and
          // threshold 512. A repeated key keeps the last row's value.
          val values: MutableMap<String?, String?> =
            if (count <= 256) CompactMap(count) else HashMap(count, 1.0f)
          while (cursor.moveToNext()) {
            values[cursor.getString(0)] = cursor.getString(1)
          }
          return values
        } finally {
          cursor.close()
        }
      }
      else -> {
        val loader = target as ContentSettingsLoader
        val cursor = loader.resolver.query(loader.uri, ContentSettingsLoader.PROJECTION, null, null, null)
          ?: return Collections.EMPTY_MAP
        try {
          val count = cursor.count
          if (count == 0) {
            return Collections.EMPTY_MAP
          }
          val values: MutableMap<String?, String?> =
            if (count <= 256) CompactMap(count) else HashMap(count, 1.0f)
          while (cursor.moveToNext()) {
            values[cursor.getString(0)] = cursor.getString(1)
          }
          return values
        } finally {
          cursor.close()
        }
      }
    }
  }

  suspend fun runInBackground(): Any {
    return withContext(Dispatchers.IO, TaskCoroutine2(this, null, 2.toByte()))
  }

  @Throws(zzjc.zza::class)
  fun writeGroupField(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
    val loadProgress = target as PsCodedOutput
    val msg = value as ProtoMessage
    // A group is framed by a start tag (wire type 3) and an end tag (wire type 4) with the same
    // field number.
    loadProgress.writeTag(fieldNumber, 3)
    schema.writeTo(msg, loadProgress.wrapper)
    loadProgress.writeTag(fieldNumber, 4)
  }

  @Throws(zzjc.zza::class)
  fun writeMessageField(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
    val loadProgress = target as PsCodedOutput
    val msg = value as ProtoMessage
    // A length-delimited field (wire type 2) needs its size before the body, so `serializedSize`
    // must match the bytes `writeTo` then writes.
    loadProgress.writeTag(fieldNumber, 2)
    val requestKey = msg.serializedSize(schema)
    loadProgress.writeUInt32NoTag(requestKey)
    schema.writeTo(msg, loadProgress.wrapper)
  }

  @Throws(IOException::class)
  fun restoreBackup(zip: File, target: File) {
    if (target.isDirectory || target.mkdirs()) {
      val extractFile = target.canonicalFile.toPath()
      ZipFile(zip).use {
        // Every entry is resolved and checked before anything is written, so an entry outside
        // `target` fails the whole restore with no files extracted.
        val entries = it.entries().asSequence().map { entry ->
          val file = File(target, entry.name).canonicalFile
          require(file.toPath().startsWith(extractFile))
          entry to file
        }.toList()
        // Two entries resolving to the same file would overwrite each other.
        if (entries.map { pair -> pair.second }.distinct().size != entries.size) {
          throw IllegalArgumentException("Duplicate archive paths")
        }
        for ((entry, file) in entries) {
          if (entry.isDirectory) {
            if (!file.isDirectory && !file.mkdirs()) {
              error("Cannot create restore directory")
            }
            continue
          }
          it.getInputStream(entry).use { input ->
            check((this.target as NoteQueryBuilder).writeFile(file, input)) { "Cannot extract ${entry.name}" }
          }
        }
      }
      return
    }
    error("Cannot create restore directory")
  }

  fun getCoreComponent(): RuntimeLogger {
    val coreComponent = MeasurementRuntime.getInstance(target as Service, null, null).logger
    MeasurementRuntime.ensureInitialized(coreComponent)
    return coreComponent
  }

  override fun getChildCount(): Int {
    (this.target as androidx.recyclerview.widget.b).let { return it.y - it.paddingRight }
  }

  override fun dismissView(view: View): Boolean {
    (target as SwipeDismissBehavior<*>).let {
      if (!it.s(view)) return false
      val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
      val dismissDirection = it.d.toInt()
      // Direction 0 in RTL or 1 in LTR moves the view one width to the left; any other case moves
      // it to the right.
      val hideSign = dismissDirection == 0 && isRtl || dismissDirection == 1 && !isRtl
      view.offsetLeftAndRight(if (hideSign) -view.width else view.width)
      // The view is hidden before the listener runs; a null listener is skipped and the dismiss
      // still counts.
      view.alpha = 0.0f
      it.b?.onDismiss(view)
      return true
    }
  }

  fun removeChildAt(i: Int) {
    (this.target as RecyclerView).let {
      // A missing child is skipped, but the index is still removed.
      it.getChildAt(i)?.let { child ->
        it.p(child)
        child.clearAnimation()
      }
      it.removeViewAt(i)
    }
  }

  override fun getViewIndex(view: View): Int {
    // Throws ClassCastException for views whose params are not ChildLayoutParams.
    val verticalOffset: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
    return androidx.recyclerview.widget.b.J(view) - verticalOffset.leftMargin
  }

  override fun onReset() {
  }

  override fun getAnchorIndex(): Int {
    return (target as androidx.recyclerview.widget.b).paddingLeft
  }

  override fun getViewPosition(view: View): Int {
    val verticalOffset: ViewGroup.MarginLayoutParams = view.layoutParams as ChildLayoutParams
    return androidx.recyclerview.widget.b.K(view) + verticalOffset.rightMargin
  }

  /** Returns true when none of the controllers constrains the given work. */
  fun isUnconstrained(workSpec: WorkSpecInfo): Boolean {
    @Suppress("UNCHECKED_CAST")
    val controllers = target as List<WorkConstraintController>
    // All active controllers are collected so the log names every constraint. An empty controller
    // list means unconstrained.
    val activeControllers = ArrayList<WorkConstraintController>()
    for (controller in controllers) {
      if (controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.currentState())) {
        activeControllers.add(controller)
      }
    }
    if (activeControllers.isNotEmpty()) {
      WorkLogger.get().debug(
        WorkConstraints.TAG,
        "Work " + workSpec.id + " constrained by " +
          activeControllers.joinToString(transform = { it.javaClass.simpleName })
      )
    }
    return activeControllers.isEmpty()
  }

  override fun onConnectionFailed(result: ConnectionResult) {
    (target as ConnectionHandler).onConnectionFailed(result)
  }

  override fun onMenuItemSelected(menu: PanelMenu, item: MenuItem): Boolean {
    return false
  }

  override fun reportError(
    k: String?,
    i: Int,
    t: Throwable?,
    bArr: ByteArray?,
    headers: Map<String, List<String>>?
  ) {
    (target as PxLogger).handleResponse(true, i, t, bArr)
  }

  override fun onResult(res: Any?) {
    val activity = target as SignInHubActivity
    activity.setResult(activity.O, activity.P)
    activity.finish()
  }

  override fun onCreateLoader(bundle: Bundle?): CompleterFinalizer {
    val activity = target as SignInHubActivity
    val clients = GoogleApiClients.ALL
    synchronized(clients) {}
    return SignInResultLoader(activity, clients)
  }

  /**
   * An existing file id means update, otherwise create. Any failure is returned inside the Result
   * instead of thrown.
   */
  suspend fun performSync(settings: SyncVersion): Result<Unit> = runCatching {
    if (settings.fileId != null) {
      updateSyncFile(settings)
    } else {
      createSyncFile(settings)
    }
  }

  fun validateProducts(productList: ArrayList<Product>) {
    if (productList.isNotEmpty()) {
      val productTypes = HashSet<String?>()
      for (product in productList) {
        // play_pass_subs products are left out of the check, so they may sit beside one other
        // product type.
        if ("play_pass_subs" != product.productType) {
          productTypes.add(product.productType)
        }
      }
      if (productTypes.size > 1) {
        CommonFunctions.fail("All products should be of the same product type.")
        return
      }
      // `target` changes only when the list is non-empty and holds a single type.
      target = ProductLists.copyOf(productList)
      return
    }
    CommonFunctions.fail("Product list cannot be empty.")
  }

  override fun onActionItemClicked(b: Any?) {
    val res = b as Boolean
    (target as TrashListFragment).let {
      // Does nothing once the fragment has no host.
      if (it.getHostContext() == null) return
      if (res) {
        SnackbarManager.instance.show(it.snackbarAnchor, R.string.trash_emptied, SnackbarLength.SHORT)
        SnackbarManager.resetDelay(0L)
        it.refresh()
        return
      }
      val context = it.requireHostContext()
      val message = it.getStringRes(R.string.error)
      val toast = ToastManager.makeToast(
        context,
        message,
        ResourceUtils.getDrawable(context, R.drawable.ic_clear_white_24dp),
        context.getColor(NPFog.d(2142890615)),
        context.getColor(NPFog.d(2142890648)),
        1,
        true,
        true
      )
      val errorMessage = "Could not show error toast with message '$message'"
      // A failure to show the toast is only logged.
      try {
        toast.show()
      } catch (e: Exception) {
        AppLog.error("ToastManager", errorMessage, e)
      }
    }
  }

  override fun onPrepare(menu: PanelMenu) {
    val holder = target as PanelHolder
    val overflowShowing = holder.decorToolbar.toolbar.isOverflowMenuShowing()
    val callback = holder.windowCallback
    // With the overflow menu open the panel is closed. Otherwise it opens only if `onPreparePanel`
    // accepts it.
    if (overflowShowing) {
      callback.onPanelClosed(108, menu)
      return
    }
    if (callback.onPreparePanel(0, null, menu)) {
      callback.onMenuOpened(108, menu)
    }
  }

  /** Empties the trash: cancels alarms, deletes the notes and, if enabled, their cloud copies. */
  override fun run(): Any {
    // Order matters: uuids, attachments and alarm data are read from the trashed rows before the
    // provider delete removes them.
    val fragment = target as TrashListFragment
    if (fragment.getHostActivity() != null) {
      val noteUuids = NoteQueries.getNoteUuids("is_trash = 1")
      val context = fragment.requireHostContext()
      val deleteFromCloud = fragment.deleteFromCloud
      AppLog.trace()
      AppLog.trace()
      val trashedUuids = NoteQueries.getNoteUuids("is_trash = 1")
      AttachmentCleaner(context).deleteForNotes(trashedUuids)
      AppLog.trace()
      val cursor = context.contentResolver
        .query(NotesContentProvider.NOTES_URI, NoteQueries.ALARM_PROJECTION, "is_trash = 1", null, null)
      // One DNote is reused for every row, and each id and alarm is overwritten before use.
      val note = DNote()
      val notifier = ServiceLocator.get(context).noteNotifier()
      if (cursor != null) {
        try {
          cursor.use {
            while (it.moveToNext()) {
              note.setId(it.getInt(it.getColumnIndex("_id")))
              note.setAlarm(it.getLong(it.getColumnIndex("alarm")))
              AppLog.trace()
              AppLog.trace()
              if (note.hasAlarm()) {
                AppLog.trace()
                NoteAlarmReceiver.cancelAlarm(context.applicationContext, note.getId())
              }
              notifier.cancel(note.getId())
            }
          }
        } catch (e: SQLException) {
          AppLog.error("NoteTableHelper", "Could not query database for notes with alarms set", e)
        }
      }
      context.contentResolver.delete(NotesContentProvider.NOTES_URI, "is_trash = 1", null)
      AppLog.trace()
      // Cloud copies are removed by the uuids read before the delete.
      if (deleteFromCloud) {
        val iterator = LiteStream.of(trashedUuids)
          .map(CommonFunctions(3.toByte()))
          .filter(CommonFunctions(4.toByte()))
          .iterator as Iterator<*>
        while (iterator.hasNext()) {
          DriveSync.deleteNote(iterator.next() as UUID, DriveSync.getClient(context), SyncCallback(context, 2.toByte()))
        }
      }
      for (uuid in noteUuids) {
        NoteDeleter.deleteWhere("note_uuid = '" + (uuid as String) + "'", fragment.deleteFromCloud)
      }
    }
    // Returns true even when the fragment has no activity and nothing was deleted.
    return true
  }

  fun parseSettings(settingsData: JSONObject): ResolveSettings {
    // Only version 3 has its own parser. Any other version is logged and falls back to default
    // values. A missing key throws JSONException.
    val settingsValues = settingsData.getInt("settings_version")
    val settingsJsonTransform: SettingsParser = if (settingsValues != 3) {
      Log.e(
        "FirebaseCrashlytics",
        "Could not determine SettingsJsonTransform for settings version $settingsValues. Using default settings values.",
        null
      )
      FileStore(7.toByte())
    } else {
      MultiFacetHandler(17.toByte())
    }
    return settingsJsonTransform.buildFromJson(target as MultiFacetHandler, settingsData)
  }

  suspend fun createSyncFile(settings: SyncVersion) {
    val fileName = "auto_sync.txt"
    val folderName = "appDataFolder"
    AppLog.trace()
    val databaseTextSyncFileCreatorResult =
      (target as GoogleDriveHelper).createFile(fileName, folderName, settings.contents)
    databaseTextSyncFileCreatorResult.exceptionOrNull()?.let {
      AppLog.error(
        "SyncUploadManagerImpl",
        "Could not create new database text file with name '$fileName' in $folderName",
        it
      )
    }
    // Rethrows after logging so `performSync` still records the failure.
    databaseTextSyncFileCreatorResult.getOrThrow()
  }

  @Throws(IOException::class)
  fun makeBackupFile(backupDir: File, files: ArrayList<File>): File? {
    if (backupDir.isDirectory || backupDir.mkdirs()) {
      // The fixed name overwrites any earlier temporary backup in the same directory.
      val backupFile = File(backupDir, "temp_backup.zip")
      FileOutputStream(backupFile).use { stream ->
        ZipOutputStream(stream).use { outputStream ->
          zipRecursively(outputStream, files, "", backupDir.canonicalFile)
        }
      }
      return backupFile
    }
    error("Cannot create backup directory")
  }

  override fun createModelLoader(context: RequestContext): DataLoader {
    return ImageLoader(target as Resources, context.build(Uri::class.java, InputStream::class.java))
  }

  suspend fun updateSyncFile(settings: SyncVersion) {
    val fileName = "auto_sync.txt"
    val folderName = "appDataFolder"
    AppLog.trace()
    val databaseTextSyncFileUpdaterResult =
      (target as GoogleDriveHelper).updateFile(settings.fileId!!, settings.contents)
    databaseTextSyncFileUpdaterResult.exceptionOrNull()?.let {
      AppLog.error(
        "SyncUploadManagerImpl",
        "Could not update contents of database text file with name '$fileName' in $folderName",
        it
      )
    }
    databaseTextSyncFileUpdaterResult.getOrThrow()
  }

  override fun getViewAt(i: Int): View? {
    return (this.target as androidx.recyclerview.widget.b).E(i)
  }

  companion object {
    /** Adds the given files to the archive, descending into directories; the backup directory itself is skipped. */
    @JvmStatic
    @Throws(IOException::class)
    fun zipRecursively(
      outputStream: ZipOutputStream,
      files: List<File>,
      parentPath: String,
      canonicalBackupDirectory: File
    ) {
      for (file in files) {
        // A source listing that contains the backup directory skips it and its contents.
        if (file.canonicalFile == canonicalBackupDirectory) continue
        if (!file.isFile && !file.isDirectory) {
          // A path that is neither a file nor a directory, for example one deleted meanwhile,
          // aborts the backup.
          error("Cannot read backup source: ${file.name}")
        }
        val entryName = if (parentPath.isEmpty()) file.name else "$parentPath/${file.name}"
        // Names use "/" on every platform, and a trailing "/" marks a directory, matching
        // `isDirectory` during restore. For example, folder notes with a.png gives "notes/" then
        // "notes/a.png".
        val zipEntryName = if (file.isDirectory) "$entryName/" else entryName
        val zipEntry = ZipEntry(zipEntryName).apply { time = file.lastModified() }
        outputStream.putNextEntry(zipEntry)
        if (file.isFile) {
          FileInputStream(file).use { inputStream ->
            inputStream.copyTo(outputStream)
          }
        }
        outputStream.closeEntry()
        if (!file.isDirectory) continue
        // `listFiles` returns null when the directory cannot be read.
        val children = file.listFiles() ?: error("Cannot read attachment directory")
        zipRecursively(outputStream, children.toList(), entryName, canonicalBackupDirectory)
      }
    }
  }
}
