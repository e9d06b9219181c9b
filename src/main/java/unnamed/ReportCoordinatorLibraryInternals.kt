/*
 * Groups unrelated routines that share six untyped fields (primary, secondary, reportSource,
 * fileStore, sink, delegate), and each method casts those fields to its own types. One set of
 * methods acts as a dependency lookup: it checks each request against a declared key set, then
 * forwards it to delegate. Others load, enrich and queue crash reports, or record an exception as
 * an event that gets log lines, custom keys and rollouts added before it is persisted. The rest
 * are builders that report missing required fields, AppCompat tint and rating-bar drawable
 * helpers, and the conversion of checklist edit events into records. A method works only when the
 * fields hold the types that method casts them to.
 */
package unnamed
import android.content.ContentValues
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.jalbevio.bergnotes.R
import com.jalbevio.dnotes.DNApplication
import com.jalbevio.dnotes.contentprovider.NotesContentProvider
import com.jalbevio.dnotes.model.DNote
import com.jalbevio.dnotes.service.NoteAlarmReceiver
import com.jalbevio.materialchecklist.MaterialChecklist
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.Format
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Stack
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Library code that R8 merged into ReportCoordinator: Firebase component-container and Crashlytics
 * report internals, AppCompat tint lookups and the checklist library's edit-event conversion. Nothing
 * in the app calls it; it is kept here, out of the build.
 */
class ReportCoordinatorLibraryInternals : ProviderSource {
    constructor(first: String?, second: String?, set: Set<*>?) : this(
            null, null, null, null, null, null
    ) {
        // A null set counts as empty; otherwise primary is a read-only view of the caller's set.
        val set1: Set<*> = if (set == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(set)
        }
        primary = set1
        val map: Map<*, *> = Collections.EMPTY_MAP

        reportSource = first
        fileStore = second
        sink = SignInDefaults.DEFAULT
        // secondary gets a copy of the keys taken now, while primary stays a view of the caller's
        // set.
        val hashSet: MutableSet<Any?> = HashSet(set1)
        // If the map had any entry, construction would stop through EntryErrors.unexpectedEntry.
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw EntryErrors.unexpectedEntry(iterator)
        }
        secondary = Collections.unmodifiableSet(hashSet)
    }

    /**
     * Loads every stored report, keeps those for sessionId (or all of them when it is null), fills
     * in missing identity fields, queues each one and returns a task that finishes when every
     * queued report's continuation has finished.
     */
    fun sendReports(sessionId: String?, executor: Executor): PendingTask {
        val reportFiles = (secondary as ReportPersistence).getAllReportFiles()
        val reports: MutableList<ReportWithSession> = ArrayList()
        for (item in reportFiles) {
            val file = item as File
            // A file that fails to read or parse with an IOException is logged and deleted, so
            // later passes do not load it again.
            try {
                val text = ReportPersistence.readText(file)
                val report = ReportJson.parseReport(text)
                val name = file.name
                reports.add(ReportWithSession(report, name, file))
            } catch (e: IOException) {
                Log.w(
                        "FirebaseCrashlytics",
                        "Could not load report file $file; deleting", e
                )
                file.delete()
            }
        }
        val tasks: MutableList<Any?> = ArrayList()
        for (entry in reports) {
            var report = entry
            if (sessionId != null && sessionId != report.sessionId) {
                continue
            }
            val sender = reportSource as ReportSender
            val data = report.report
            // If either the installation id or the auth token is missing, both are replaced from
            // one fresh fetch; for example, a report that has an id but no token gets the fetched
            // id and the fetched token.
            if (data.installationId == null || data.authToken == null) {
                val ids = (delegate as InstallIdProvider).fetchIds()
                val builder = report.report.newBuilder()
                builder.installationId = ids.installationId
                val withInstallationId = builder.build()
                val builder2 = withInstallationId.newBuilder()
                builder2.authToken = ids.authToken
                val withAuthToken = builder2.build()
                report = ReportWithSession(withAuthToken, report.sessionId, report.file)
            }
            // A given session id means an on-demand send, which takes the bounded-queue path
            // below.
            val isOnDemand = sessionId != null
            val queue = sender.queue
            val pendingReports = queue.pendingReports
            // Holding the lock on pendingReports keeps the size check and the enqueue together for
            // every sender that uses the same list.
            val taskSource = synchronized(pendingReports) {
                val source = PendingTaskSource()
                if (isOnDemand) {
                    (queue.counters.first as AtomicInteger).getAndIncrement()
                    // With a capacity of 4, a fourth pending report still fits (size 3) and a
                    // fifth is dropped (size 4). On this path the task completes at once whether
                    // the report was queued or dropped; the first counter counts attempts and the
                    // second counts drops.
                    if (queue.pendingReports.size < queue.queueCapacity) {
                        val logger = CrashLogger.INSTANCE
                        logger.debug("Enqueueing report: " + report.sessionId)
                        logger.debug("Queue size: " + queue.pendingReports.size)
                        queue.executor.execute(TaggedRunnable(queue, report, source, 1.toByte(), false))
                        logger.debug("Closing task for report: " + report.sessionId)
                        source.complete(report)
                    } else {
                        queue.handleQueueFull()
                        val str = "Dropping report due to queue being full: " + report.sessionId
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", str, null)
                        }
                        (queue.counters.second as AtomicInteger).getAndIncrement()
                        source.complete(report)
                    }
                } else {
                    // Scheduled sends go to queue.sendReport, which is handed the task source.
                    queue.sendReport(report, source)
                }
                source
            }
            // Each continuation runs on the caller's executor.
            tasks.add(taskSource.task.continueWith(executor, Callbacks(this, 14.toByte())))
        }
        return PendingTasks.whenAll(tasks)
    }

    /**
     * Maps each kind of edit event to the matching record kind and copies the type and text; the
     * date goes through Utils.toDate. A kind not listed reaches Failures.noMatchingBranch and the
     * method returns null.
     */
    fun convertEvent(event: EditEvent): EditRecord? {
        if (event is TitleChangeEvent) {
            val type = event.type
            val save = event.text
            val date = Utils.toDate(event.date)
            return TitleChangeRecord(type, date, save)
        } else if (event is ContentChangeEvent) {
            val type = event.type
            val save = event.text
            val date = Utils.toDate(event.date)

            return ContentChangeRecord(type, date, save)
        } else if (event is ChecklistChangeEvent) {
            // The checklist is held through a WeakReference in delegate. If it has been collected,
            // the checked count is 0 and no focused item is recorded.
            val item = (delegate as WeakReference<*>).get() as MaterialChecklist?
            val item2 = item?.checkedItemCount ?: 0
            var focused: FocusedItemRecord? = null
            if (item != null) {
                val focusedPosition = item.itemFocusPosition
                val adapter = item.controller.listView.adapter
                // getOrNull turns an out-of-range focus position, such as -1, into null instead of
                // an exception, and a row that is not a ChecklistEntry also gives null.
                val checkedItem = adapter.items.toList().getOrNull(focusedPosition) as? ChecklistEntry
                val snapshot = checkedItem?.let { ChecklistEntrySnapshot(it.id, it.text, it.isChecked) }
                focused = snapshot?.let { FocusedItemRecord(it.id, it.text, it.isChecked) }
            }

            val type = event.type
            val save = event.text
            val date = Utils.toDate(event.date)

            return ChecklistChangeRecord(type, save, date, item2, focused)
        } else if (event is ItemListEvent) {
            val type = event.type
            val itemList = event.items as Iterable<*>
            val entrySet = mutableListOf<Any?>()
            // Entries are converted one by one with EventMapper.toRecord, in the event's order.
            for (entry in itemList) {
                entrySet.add(EventMapper.toRecord(entry as ListEntry))
            }

            return ItemListRecord(type, entrySet)
        } else if (event is ItemMoveEvent) {
            val type = event.type
            val itemList = event.moves as Iterable<*>
            val checklistItemMoves = mutableListOf<ItemMoveRecord>()
            // Each move becomes one record with the same source, text and target, in the same
            // order.
            for (entry in itemList) {
                val move = entry as ItemMove
                val fromItem = move.fromItem
                val itemText = move.itemText
                val toItem = move.toItem
                val checklistItemMove = ItemMoveRecord(fromItem, itemText, toItem)
                checklistItemMoves.add(checklistItemMove)
            }

            return ItemMovesRecord(type, checklistItemMoves)
        }
        Failures.noMatchingBranch()
        return null
    }

    /**
     * Only classes whose key is in primary are forwarded to delegate. An EventPublisher request
     * gets a new LimitedPublisher instead of the delegate's object. An undeclared class is
     * reported through Callbacks.undeclaredDependency and yields null.
     */
    override fun get(cls: Class<*>): Any? {
        if ((primary as Set<*>).contains(DependencyKey.of(cls))) {
            val obj = (delegate as ProviderSource).get(cls)
            if (cls != EventPublisher::class.java) {
                return obj
            }
            obj as EventPublisher
            return LimitedPublisher()
        }
        Callbacks.undeclaredDependency(cls, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    /**
     * Each kind of request has its own declared set: Set providers check sink, sets check
     * fileStore, deferred values check reportSource, providers check secondary and plain instances
     * check primary.
     */
    override fun setOfProvider(key: DependencyKey): DependencyProvider? {
        if ((sink as Set<*>).contains(key)) {
            return (delegate as ProviderSource).setOfProvider(key)
        }
        Callbacks.undeclaredDependency(key, ">>.", "Attempting to request an undeclared dependency Provider<Set<")
        return null
    }

    override fun setOf(key: DependencyKey): Set<*>? {
        if ((fileStore as Set<*>).contains(key)) {
            return (delegate as ProviderSource).setOf(key)
        }
        Callbacks.undeclaredDependency(key, ">.", "Attempting to request an undeclared dependency Set<")
        return null
    }

    override fun getProvider(cls: Class<*>): DependencyProvider? {
        return getProvider(DependencyKey.of(cls))
    }

    override fun getDeferred(key: DependencyKey): DeferredDependency? {
        if ((reportSource as Set<*>).contains(key)) {
            return (delegate as ProviderSource).getDeferred(key)
        }
        Callbacks.undeclaredDependency(key, ">.", "Attempting to request an undeclared dependency Deferred<")
        return null
    }

    override fun getProvider(key: DependencyKey): DependencyProvider? {
        if ((secondary as Set<*>).contains(key)) {
            return (delegate as ProviderSource).getProvider(key)
        }
        Callbacks.undeclaredDependency(key, ">.", "Attempting to request an undeclared dependency Provider<")
        return null
    }

    override fun get(key: DependencyKey): Any? {
        if ((primary as Set<*>).contains(key)) {
            return (delegate as ProviderSource).get(key)
        }
        Callbacks.undeclaredDependency(key, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    /**
     * delegate must already hold the metadata map; otherwise illegalState is raised and nothing is
     * stored.
     */
    fun setAutoMetadataForAnalytics(str: String?, str2: String?) {
        val map = delegate as HashMap<String?, String?>?
        if (map != null) {
            map[str] = str2
            return
        }
        Failures.illegalState("Property \"autoMetadata\" has not been set")
    }

    /**
     * Names every missing required field in a single message; sink and delegate are optional. For
     * example, with primary and fileStore both null, the message ends in " timestamp device".
     */
    fun buildEvent(): EventData? {
        var missing = if ((primary as Long?) == null) {
            " timestamp"
        } else {
            ""
        }
        if ((secondary as String?) == null) {
            missing += " type"
        }
        if ((reportSource as AppSection?) == null) {
            missing += " app"
        }
        if ((fileStore as DeviceSection?) == null) {
            missing += " device"
        }
        if (missing.isEmpty()) {
            return EventData(primary as Long?, secondary as String?, reportSource as AppSection?, fileStore as DeviceSection?, sink as LogSection?, delegate as RolloutsSection?)
        }
        Failures.illegalState("Missing required properties:" + missing)
        return null
    }

    /**
     * Same pattern as buildEvent: primary is optional, and the other five fields are required.
     */
    fun buildDeviceData(): DeviceSectionData? {
        var missing = if ((secondary as Int?) == null) {
            " batteryVelocity"
        } else {
            ""
        }
        if ((reportSource as Boolean?) == null) {
            missing += " proximityOn"
        }
        if ((fileStore as Int?) == null) {
            missing += " orientation"
        }
        if ((sink as Long?) == null) {
            missing += " ramUsed"
        }
        if ((delegate as Long?) == null) {
            missing += " diskUsed"
        }
        if (missing.isEmpty()) {
            return DeviceSectionData(primary as Double?, secondary as Int?, reportSource as Boolean?, fileStore as Int?, sink as Long?, delegate as Long?)
        }
        Failures.illegalState("Missing required properties:" + missing)
        return null
    }

    /**
     * Same pattern: secondary is optional, and the other five fields are required.
     */
    fun buildTransportEvent(): TransportEvent? {
        var missing = if ((primary as String?) == null) {
            " transportName"
        } else {
            ""
        }
        if ((reportSource as EncodedPayload?) == null) {
            missing += " encodedPayload"
        }
        if ((fileStore as Long?) == null) {
            missing += " eventMillis"
        }
        if ((sink as Long?) == null) {
            missing += " uptimeMillis"
        }
        if ((delegate as HashMap<*, *>?) == null) {
            missing += " autoMetadata"
        }
        if (missing.isEmpty()) {
            return TransportEvent(primary as String?, secondary as Int?, reportSource as EncodedPayload?, fileStore as Long?, sink as Long?, delegate as HashMap<*, *>?)
        }
        Failures.illegalState("Missing required properties:" + missing)
        return null
    }

    fun getDeferred(cls: Class<*>): DeferredDependency? {
        return getDeferred(DependencyKey.of(cls))
    }

    fun getFileInDirectory(
        str: String,
        str2: String
    ): File {
        // reportSource is the base directory. The subdirectory str is created if needed, while the
        // returned file str2 inside it is not created.
        val file: File? = reportSource as File?
        val file2 = File(file, str)
        file2.mkdirs()
        return File(file2, str2)
    }

    /**
     * Resolves a tint list for an AppCompat drawable id. Specific ids are tested first, then
     * membership in the id arrays held in secondary, sink and delegate, in that order, so an id
     * found in more than one array gets the first match. An unknown id returns null.
     */
    fun getTintList(context: Context, i: Int): ColorStateList? {
        if (i == R.drawable.abc_edit_text_material) {
            return Utils.getColorStateList(context, R.color.abc_tint_edittext)
        } else if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return Utils.getColorStateList(context, R.color.abc_tint_switch_track)
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            val iArr = IntArray(3)
            val iArr2 = arrayOfNulls<IntArray>(3)
            val d: ColorStateList? = ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal)
            // Builds three states: disabled, checked and default. If the theme's thumb colour is
            // stateful, the disabled and default colours come from it; otherwise the disabled
            // colour is derived from the thumb attribute and the default is the attribute itself.
            // The checked colour is always colorControlActivated.
            if (d != null && d.isStateful) {
                iArr2[0] = ThemeColorUtils.DISABLED_STATE_SET
                iArr[0] = d.getColorForState(iArr2[0], 0)
                iArr2[1] = ThemeColorUtils.CHECKED_STATE_SET
                iArr[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                iArr2[2] = ThemeColorUtils.EMPTY_STATE_SET
                iArr[2] = d.getDefaultColor()
            } else {
                iArr2[0] = ThemeColorUtils.DISABLED_STATE_SET
                iArr[0] = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
                iArr2[1] = ThemeColorUtils.CHECKED_STATE_SET
                iArr[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated)
                iArr2[2] = ThemeColorUtils.EMPTY_STATE_SET
                iArr[2] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(iArr2, iArr)
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorButtonNormal))
        } else if (i == R.drawable.abc_btn_borderless_material) {
            // A base colour of 0 gives a borderless button no fill in its default state, while
            // pressed and focused still show the highlight.
            return createColorStateList(context, 0)
        } else if (i == R.drawable.abc_btn_colored_material) {
            return createColorStateList(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorAccent))
        }
        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
            return Utils.getColorStateList(context, R.color.abc_tint_spinner)
        } else if (containsValue(secondary as IntArray, i)) {
            return ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal)
        } else if (containsValue(sink as IntArray, i)) {
            return Utils.getColorStateList(context, R.color.abc_tint_default)
        } else if (containsValue(delegate as IntArray, i)) {
            return Utils.getColorStateList(context, R.color.abc_tint_btn_checkable)
        }
        return if (i == R.drawable.abc_seekbar_thumb_material) {
            Utils.getColorStateList(context, R.color.abc_tint_seek_thumb)
        } else null
    }

    fun recordException(
        th: Throwable,
        thread: Thread,
        sessionId: String?,
        type: String,
        timestamp: Long,
        includeAllThreads: Boolean
    ) {
        // True only for the "crash" type; it is passed on to persistEvent.
        val equals = type == "crash"
        val factory = primary as EventDataFactory
        val context = factory.context
        val orientation = context.resources.configuration.orientation
        val trimmer = factory.stackTraceTrimmer
        // The cause chain is pushed outermost first and popped innermost first, so each
        // TrimmedThrowable wraps the one built before it. For A caused by B, B is built with no
        // cause, then A is built with B, and trimmed ends as A.
        val stack = Stack<Throwable>()
        var cause: Throwable? = th
        while (cause != null) {
            stack.push(cause)
            cause = cause.cause
        }
        var trimmed: TrimmedThrowable? = null
        while (!stack.isEmpty()) {
            val throwable = stack.pop()
            trimmed = TrimmedThrowable(throwable.localizedMessage, throwable.javaClass.name, trimmer.trim(throwable.stackTrace), trimmed, 27.toByte())
        }
        val myPid = android.os.Process.myPid()
        // This process is looked for among the app's processes by pid. If it is not found, a
        // fallback entry is built with a name from the API 33 or API 28 helper, or an empty name,
        // and importance 0.
        val processes = ProcessInfo.getAppProcesses(context)
        var process: ProcessSection? = null
        for (candidate in processes) {
            if ((candidate as ProcessData).pid == myPid) {
                process = candidate
                break
            }
        }
        if (process == null) {
            val sdk = Build.VERSION.SDK_INT
            val processName: String
            if (sdk >= 33) {
                processName = Api33Helper.getProcessName()
            } else if (sdk >= 28) {
                processName = Api28Helper.getProcessName() ?: ""
            } else {
                processName = ""
            }
            process = ProcessData(processName, myPid, 0, false)
        }
        val importance = (process as ProcessData).importance
        // Importance 100 gives false and any other positive importance gives true; 0 or less, as
        // in the fallback entry, gives null.
        val background: Boolean? = if (importance > 0) importance != 100 else null
        val appProcesses = ProcessInfo.getAppProcesses(context)
        val threads = ArrayList<Any?>()
        // trimmed is non-null because th starts the chain. The throwing thread comes first, with
        // its trimmed trace and 4; when includeAllThreads is set, every other live thread follows
        // with 0.
        threads.add(EventDataFactory.buildThread(thread, trimmed!!.trace as Array<StackTraceElement>, 4))
        if (includeAllThreads) {
            for ((key, value) in Thread.getAllStackTraces()) {
                if (key != thread) {
                    threads.add(EventDataFactory.buildThread(key, trimmer.trim(value), 0))
                }
            }
        }
        val threadList = Collections.unmodifiableList(threads)
        val exception = EventDataFactory.buildException(trimmed, 0)
        val signal = SignalData(0L, "0", "0")
        val appInfo = factory.appInfo
        val name = appInfo.packageName as String?
        if (name != null) {
            val buildId = appInfo.buildId as String?
            val binaries = Collections.singletonList(BinaryImageData(0L, 0L, name, buildId))
            if (binaries != null) {
                val execution = ExecutionData(threadList, exception, null, signal, binaries)
                val app = AppSectionData(execution, null, null, background, process, appProcesses, orientation)
                val device = factory.buildDevice(orientation)
                val event = EventData(timestamp, type, app, device, null, null)
                val persistence = secondary as ReportPersistence
                val logHolder = fileStore as ComponentHolder
                val metadata = sink as UserMetadata
                // Log lines and keys are added first, then rollouts, and the result is persisted
                // under sessionId.
                persistence.persistEvent(addRolloutsState(addLogsAndKeys(event, logHolder, metadata), metadata), sessionId, equals)
                return
            }
            Callbacks.nullPointer("Null binaries")
            return
        }
        Callbacks.nullPointer("Null name")
    }

    companion object {

        @JvmStatic
        fun asListOrEmpty(os: Array<Any?>?): List<Any?> {
            return if (os == null) {
                Collections.emptyList<Any?>()
            } else os.asList()
        }

        @JvmStatic
        fun applyColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            val stateSet = DrawableStateSets.defaultStates
            // mutate() keeps the filter from reaching other drawables that share this one's state;
            // a null mode falls back to the default mode.
            drawable.mutate().setColorFilter(ColorFilters.createTintFilter(color, mode ?: ColorFilters.DEFAULT_MODE))
        }

        @JvmStatic
        fun addLogsAndKeys(event: EventData, logHolder: ComponentHolder, metadata: UserMetadata): EventData? {
            var missing = ""
            val builder = event.toBuilder()
            val logs = (logHolder.component as LogFileManager).getLogString()
            if (logs != null) {
                builder.sink = LogSectionData(logs)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "No log data to include with this event.", null)
            }
            // The map is taken from the AtomicMarkableReference and copied while its lock is held,
            // so concurrent writers cannot change it mid-copy.
            val customKeys = ((metadata.customKeys as KeysHolder).mapReference as AtomicMarkableReference<*>).reference as KeysMap
            val customAttributes = synchronized(customKeys) {
                Collections.unmodifiableMap(HashMap(customKeys.map))
            }
            val list = sortedEntries(customAttributes)
            val internalKeys = ((metadata.internalKeys as KeysHolder).mapReference as AtomicMarkableReference<*>).reference as KeysMap
            val internalAttributes = synchronized(internalKeys) {
                Collections.unmodifiableMap(HashMap(internalKeys.map))
            }
            val list1 = sortedEntries(internalAttributes)
            if (!list!!.isEmpty() || !list1!!.isEmpty()) {
                val app = event.app as AppSectionData
                val execution = app.execution
                val background = app.background
                val currentProcess = app.currentProcess
                val appProcesses = app.appProcesses
                val uiOrientation = app.uiOrientation
                if (execution == null) {
                    missing = " execution"
                }
                if (!missing.isEmpty()) {
                    Failures.illegalState("Missing required properties:" + missing)
                    return null
                }
                builder.reportSource = AppSectionData(execution, list, list1, background, currentProcess, appProcesses, uiOrientation)
            }
            return builder.buildEvent()
        }

        @JvmStatic
        fun addRolloutsState(event: EventData?, metadata: UserMetadata): Event? {
            val rollouts = metadata.rollouts as RolloutsList
            val list = synchronized(rollouts) {
                Collections.unmodifiableList(ArrayList(rollouts.rollouts))
            }
            val entries = ArrayList<Any?>()
            var i = 0
            while (i < list.size) {
                val assignment = list[i] as RolloutAssignment
                val variantId = assignment.variantId
                if (variantId != null) {
                    val rolloutId = assignment.rolloutId
                    if (rolloutId != null) {
                        val variant = RolloutVariant(rolloutId, variantId)
                        val parameterKey = assignment.parameterKey
                        if (parameterKey != null) {
                            val parameterValue = assignment.parameterValue
                            val templateVersion = assignment.templateVersion
                            entries.add(RolloutEntry(variant, parameterKey, parameterValue, templateVersion))
                            i++
                            continue
                        }
                        Callbacks.nullPointer("Null parameterKey")
                        return null
                    }
                    Callbacks.nullPointer("Null rolloutId")
                    return null
                }
                Callbacks.nullPointer("Null variantId")
                return null
            }
            if (entries.isEmpty()) {
                return event
            }
            val builder = event!!.toBuilder()
            builder.delegate = RolloutsSectionData(entries)
            return builder.buildEvent()
        }

        @JvmStatic
        fun containsValue(
            iArr: IntArray,
            i: Int
        ): Boolean {
            // Linear scan; an empty array gives false.
            for (i2 in iArr) {
                if (i2 == i) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun deletePreviousFileSystem(file: File) {
            // The debug line is logged only when the whole tree was deleted.
            if (file.exists() && deleteRecursively(file)) {
                val str = "Deleted previous Crashlytics file system: " + file.path
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", str, null)
                }
            }
        }

        @JvmStatic
        fun create(
            context: Context,
            idProvider: InstallIdProvider,
            coordinator: ReportCoordinator,
            appInfo: AppInfo,
            logHolder: ComponentHolder,
            metadata: UserMetadata,
            trimmer: StackTraceTrimmer,
            settingsInfo: AppInfo,
            counters: ObjectPair,
            workers: BackgroundWorkers
        ): ReportCoordinator {
            val dataFactory = EventDataFactory(context, idProvider, appInfo, trimmer, settingsInfo)
            val persistence = ReportPersistence(coordinator, settingsInfo, workers)
            val reportJson = ReportSender.REPORT_JSON
            TransportRuntimeHolder.initialize(context)
            val transport = TransportRuntimeHolder.getInstance()
                .newFactory(Destination(ReportSender.ENDPOINT, ReportSender.API_KEY))
                .getTransport("FIREBASE_CRASHLYTICS_REPORT", PayloadEncoding("json"), ReportSender.PAYLOAD_TRANSFORM)
            val reportQueue = ReportQueue(transport, settingsInfo.getSettings(), counters)
            val sender = ReportSender(reportQueue)
            return ReportCoordinator(dataFactory, persistence, sender, logHolder, metadata, idProvider)
        }

        @JvmStatic
        fun createColorStateList(context: Context, i: Int): ColorStateList? {
            val iArr = IntArray(4)
            val iArr2 = arrayOfNulls<IntArray>(4)
            val c = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlHighlight)
            iArr[0] = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal)
            iArr2[0] = ThemeColorUtils.DISABLED_STATE_SET
            iArr2[1] = ThemeColorUtils.PRESSED_STATE_SET
            iArr[1] = ColorBlend.composite(c, i)
            iArr2[2] = ThemeColorUtils.FOCUSED_STATE_SET
            iArr[2] = ColorBlend.composite(c, i)
            iArr2[3] = ThemeColorUtils.EMPTY_STATE_SET
            iArr[3] = i
            return ColorStateList(iArr2, iArr)
        }

        @JvmStatic
        fun createRatingBarDrawable(
            dk: DrawableLookup,
            context: Context,
            dimenResId: Int
        ): LayerDrawable? {
            val bitmapDrawable2: BitmapDrawable
            val bitmapDrawable3: BitmapDrawable
            val dimensionPixelSize: Int = context.getResources().getDimensionPixelSize(dimenResId)
            val drawable: Drawable = dk.getDrawable(context, R.drawable.abc_star_black_48dp)
            val drawable4: Drawable = dk.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            val bitmapDrawable: BitmapDrawable
            // A star that is already a BitmapDrawable of exactly the target size is reused;
            // otherwise it is drawn into a new square ARGB bitmap of that size.
            if (drawable is BitmapDrawable && drawable.getIntrinsicWidth() == dimensionPixelSize && drawable.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable2 = drawable
                // The progress layer gets its own BitmapDrawable, so the repeat tile mode set
                // below leaves the background layer untouched.
                bitmapDrawable3 = BitmapDrawable(drawable.bitmap)
            } else {
                val createBitmap: Bitmap =
                    Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(createBitmap)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                bitmapDrawable2 = BitmapDrawable(createBitmap)
                bitmapDrawable3 = BitmapDrawable(createBitmap)
            }
            // Horizontal repeat makes the filled star repeat across the bar's width.
            bitmapDrawable3.setTileModeX(Shader.TileMode.REPEAT)
            if (drawable4 is BitmapDrawable && drawable4.getIntrinsicWidth() == dimensionPixelSize && drawable4.getIntrinsicHeight() == dimensionPixelSize) {
                bitmapDrawable = drawable4
            } else {
                val createBitmap2: Bitmap =
                    Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas2 = Canvas(createBitmap2)
                drawable4.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable4.draw(canvas2)
                bitmapDrawable = BitmapDrawable(createBitmap2)
            }
            val layerDrawable: LayerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    bitmapDrawable2, bitmapDrawable, bitmapDrawable3
                )
            )
            // Layer ids let a progress bar find its background, half-star secondary progress and
            // full-star progress layers.
            layerDrawable.setId(0, android.R.id.background)
            layerDrawable.setId(1, android.R.id.secondaryProgress)
            layerDrawable.setId(2, android.R.id.progress)
            return layerDrawable
        }

        @JvmStatic
        fun sortedEntries(map: Map<*, *>): List<CustomAttribute>? {
            val arrayList = ArrayList<CustomAttribute>()
            arrayList.ensureCapacity(map.size)
            for (entry in map.entries) {
                val key = entry.key as String?
                if (key != null) {
                    val value = entry.value as String?
                    if (value != null) {
                        arrayList.add(CustomAttribute(key, value))
                        continue
                    }
                    Callbacks.nullPointer("Null value")
                    return null
                }
                Callbacks.nullPointer("Null key")
                return null
            }
            Collections.sort(arrayList, TaggedComparator(4.toByte()))
            return Collections.unmodifiableList(arrayList)
        }

        @JvmStatic
        @Synchronized
        fun ensureDirectory(file: File) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    return
                }
                val str = "Unexpected non-directory file: $file; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", str, null)
                }
                file.delete()
            }
            if (file.mkdirs()) {
                return
            }
            Log.e(
                    "FirebaseCrashlytics",
                    "Could not create Crashlytics-specific directory: $file", null as Throwable?
            )
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            val listFiles: Array<File>? = file.listFiles()
            if (listFiles != null) {
                for (file2 in listFiles) {
                    deleteRecursively(file2)
                }
            }
            return file.delete()
        }
    }
}
