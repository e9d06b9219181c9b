/*
 * Persists session events as JSON files and lists the stored event and session files. persistEvent
 * serializes an event, writes it under the session's directory with a name built from a per-writer
 * counter, then trims that session's event files to the maxEvents limit from the session settings.
 * readFile and writeFile handle UTF-8 text, listEventFiles gathers files from three
 * ReportCoordinator directories, and listSessionIdsDescending returns session directory names in
 * reverse order.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionEventWriter {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte MAX_EVENTS_PER_SESSION = 15;
    public static final EventSerializer EVENT_SERIALIZER = new EventSerializer();
    public static final FileModifiedComparator FILE_MODIFIED_COMPARATOR = new FileModifiedComparator((byte) 1);
    public static final FileNameFilter FILE_NAME_FILTER = new FileNameFilter((byte) 2);
    public final SyncMasterManager sessionController;
    public final ReportCoordinator fileStore;
    public final LogSettings logSettings;
    /**
     * getAndIncrement gives each persisted event a distinct number within this writer, starting at
     * 0, even when calls run on several threads.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    public SessionEventWriter(ReportCoordinator reportCoordinator, SyncMasterManager syncMasterManager, LogSettings logSettings) {
        this.fileStore = reportCoordinator;
        this.sessionController = syncMasterManager;
        this.logSettings = logSettings;
    }

    /**
     * Files are deleted in list order, and the result of each delete is ignored.
     */
    public static void deleteFiles(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            file.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        // Reads in 8 KB chunks until read reports no more bytes, then decodes everything at once
        // as UTF-8, so a character split across two chunks stays intact.
        byte[] buf = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (FileInputStream input = new FileInputStream(file)) {
            int read;
            while ((read = input.read(buf)) > 0) {
                output.write(buf, 0, read);
            }
            return new String(output.toByteArray(), UTF_8);
        }
    }

    public static void writeFile(File file, String str) throws IOException {
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(str);
        }
    }

    public final ArrayList listEventFiles() {
        ArrayList eventFiles = new ArrayList<>();
        eventFiles.addAll(ReportCoordinator.asListOrEmpty(((File) this.fileStore.sink).listFiles()));
        eventFiles.addAll(ReportCoordinator.asListOrEmpty(((File) this.fileStore.delegate).listFiles()));
        // Files from sink and delegate are sorted together, while fileStore files are sorted on
        // their own and appended, so they always come last whatever their timestamps.
        Collections.sort(eventFiles, FILE_MODIFIED_COMPARATOR);
        List legacyEventFiles = ReportCoordinator.asListOrEmpty(((File) this.fileStore.fileStore).listFiles());
        Collections.sort(legacyEventFiles, FILE_MODIFIED_COMPARATOR);
        eventFiles.addAll(legacyEventFiles);
        return eventFiles;
    }

    public final NavigableSet listSessionIdsDescending() {
        // Names are ordered as strings, not numbers, and then reversed; session names b and a come
        // back as b, a.
        return new TreeSet(ReportCoordinator.asListOrEmpty(((File) this.fileStore.reportSource).list())).descendingSet();
    }

    public final void persistEvent(Event event, String str, boolean z) {
        int maxEvents = this.sessionController.getSettings().sessionData.maxEvents;
        EVENT_SERIALIZER.getClass();
        String eventToJson = EventSerializer.encoder.encode(event);
        // Padding the counter to ten digits keeps text order equal to creation order: counter 42
        // becomes 0000000042, and z passes an underscore as the last part of the name.
        String fileName = Strings.buildFileName("event", String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement())), z ? "_" : "");
        try {
            writeFile(this.fileStore.getFileInDirectory(str, fileName), eventToJson);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        FileNameFilter eventFileFilter = new FileNameFilter((byte) 3);
        File sessionDirectory = new File((File) this.fileStore.reportSource, str);
        // The directory is created if it is missing before it is listed.
        sessionDirectory.mkdirs();
        List eventFiles = ReportCoordinator.asListOrEmpty(sessionDirectory.listFiles(eventFileFilter));
        Collections.sort(eventFiles, new FileModifiedComparator((byte) 2));
        // The count starts at the total number of files. With maxEvents 15 and 17 files, the first
        // two in sorted order are deleted and the loop returns at 15.
        int excess = eventFiles.size();
        // Remove the oldest event files until the session is within its limit
        for (File file : (List<File>) eventFiles) {
            if (excess <= maxEvents) {
                return;
            }
            ReportCoordinator.deleteRecursively(file);
            excess--;
        }
    }
}
