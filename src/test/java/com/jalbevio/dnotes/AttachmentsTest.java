package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.jalbevio.dnotes.clean.presentation.util.AudioPlayerImpl;
import com.jalbevio.dnotes.model.DAttachment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppComponentProvider;
import unnamed.AttachmentTableHelper;
import unnamed.EditorHelper;
import unnamed.FileNames;
import unnamed.SuspendTask;

/**
 * The editor's attachments. Every attachment job starts in EditorActivity, which stops
 * while it is built (FontPreference's hidden default font name, see EditorTest). The tests show
 * that stop for the shortcuts, then cover what the jobs rest on: the import of picked files
 * (SuspendTask kind 2 with the editor's EditorHelper), the capture and recording file names that
 * onActivityResult and VoiceRecordingTask check, the rows keyed by note_uuid (AttachmentTableHelper)
 * and the playback (AudioPlayerImpl).
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest extends AfterStartUp {

    private final Context context = RuntimeEnvironment.getApplication();

    private String noteUuid() {
        return DatabaseUtils.sqlEscapeString("n-1");
    }

    private List<DAttachment> rowsOfTheNote() {
        // EditorActivity.onCreate's query of a stored note's attachments.
        return AttachmentTableHelper.queryAttachments("note_uuid = " + noteUuid(), false);
    }

    @Test
    public void theAttachmentShortcutsStopAtTheHiddenFontName() {
        for (String action : new String[] {"action_create_photo", "action_create_video", "action_create_file",
                "action_create_voice_rec"}) {
            EditorTest.assertStopsAtTheHiddenFontName(new Intent(action).setClass(context, EditorActivity.class));
        }
    }

    @Test
    public void pickedFilesAreCopiedSavedAsRowsOfTheNoteAndDeletedWithTheirFile() throws Exception {
        File picked = new File(context.getCacheDir(), "Shopping list.TXT");
        Files.write(picked.toPath(), "milk".getBytes(StandardCharsets.UTF_8));
        Uri missing = Uri.fromFile(new File(context.getCacheDir(), "gone.pdf"));
        int filesBefore = AttachmentTableHelper.getAttachmentsDir().list().length;

        // EditorActivity.addAttachments: the import runs off the main thread, then hands the new
        // attachments to EditorActionHandler kind 6 and the failures to kind 7.
        List<Object> imported = new ArrayList<>();
        List<Object> failed = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picked));
        uris.add(null);
        uris.add(missing);
        SuspendTask task = new SuspendTask(new EditorHelper(null, AppComponentProvider.get(context).noteQueryBuilder()),
                uris, o -> imported.addAll((List<?>) o), o -> failed.addAll((List<?>) o), null, (byte) 2);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> task.invoke(scope, k));

        assertEquals(1, imported.size());
        DAttachment attachment = (DAttachment) imported.get(0);
        File copy = new File(attachment.getUri().getPath());
        assertEquals(AttachmentTableHelper.getAttachmentsDir(), copy.getParentFile());
        assertEquals(attachment.getUuid(), FileNames.extractUuid(copy.getPath()));
        assertTrue(copy.getName().endsWith(".txt"));
        assertEquals("milk", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertEquals("Shopping list.TXT", attachment.getName());
        assertEquals("text/plain", attachment.getMimeType());
        assertEquals(4, attachment.getSize());
        // The missing file is reported with its uri and the error, and leaves no partial copy.
        assertEquals(1, failed.size());
        assertEquals(missing, ((Pair) failed.get(0)).getFirst());
        assertTrue(((Pair) failed.get(0)).getSecond() instanceof IOException);
        assertEquals(filesBefore + 1, AttachmentTableHelper.getAttachmentsDir().list().length);

        // EditorActivity.updateAttachments on save: the new attachment is tied to the note.
        attachment.setNoteUuid("n-1");
        assertTrue(AttachmentTableHelper.saveAttachment(attachment));
        List<DAttachment> rows = rowsOfTheNote();
        assertEquals(1, rows.size());
        assertEquals(attachment.getUuid(), rows.get(0).getUuid());
        assertEquals(attachment.getUri(), rows.get(0).getUri());
        assertEquals("Shopping list.TXT", rows.get(0).getName());
        assertEquals(4, rows.get(0).getSize());

        // Removed from the note and saved again: the row and the file go.
        AttachmentTableHelper.deleteAttachment(rows.get(0), true);
        assertTrue(rowsOfTheNote().isEmpty());
        assertFalse(copy.exists());
    }

    @Test
    public void capturedPhotosAndRecordingsAreAcceptedByTheUuidInTheirFileName() {
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String[][] captures = {{".jpeg", "image/jpeg"}, {".mp4", "video/mp4"}, {".m4a", "audio/mp4"}};
        for (String[] capture : captures) {
            // ArrayUtils.startCapture and EditorActivity.startRecording name the file
            // "<date>_<uuid><ext>"; onActivityResult and VoiceRecordingTask.stopVoiceRecording take
            // the uuid back from the uri or path and accept only a lowercase uuid.
            String uuid = UUID.randomUUID().toString();
            File file = new File(AttachmentTableHelper.getAttachmentsDir(), AttachmentTableHelper.buildFileName(capture[0], uuid));
            assertEquals(date + "_" + uuid + capture[0], file.getName());
            Uri uri = Uri.fromFile(file);
            assertEquals(uuid, FileNames.extractUuid(uri.toString()));
            assertEquals(uuid, FileNames.extractUuid(file.getAbsolutePath()));

            DAttachment attachment = new DAttachment(uri, capture[1], uuid, System.currentTimeMillis());
            attachment.setNoteUuid("n-1");
            assertTrue(AttachmentTableHelper.saveAttachment(attachment));
        }
        List<DAttachment> rows = rowsOfTheNote();
        assertEquals(3, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // A name holding the uuid (the file's own name) is shown as the date and extension.
            assertEquals(date + captures[i][0], rows.get(i).getName());
            assertEquals(captures[i][1], rows.get(i).getMimeType());
        }
    }

    @Test
    public void recordingsPlayOneAtATimeAndAFailedClipIsReported() {
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        StringBuilder log = new StringBuilder();
        List<Exception> errors = new ArrayList<>();
        AudioPlayerImpl player = new AudioPlayerImpl(lifecycle,
                () -> { log.append("start;"); return Unit.INSTANCE; },
                () -> { log.append("stop;"); return Unit.INSTANCE; },
                e -> { errors.add(e); return Unit.INSTANCE; });
        Uri first = Uri.parse("file:///files/20240101_a.m4a");
        Uri second = Uri.parse("file:///files/20240101_b.m4a");
        Uri missing = Uri.parse("file:///files/20240101_c.m4a");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, second), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, missing), new IOException("no such file"));

        player.play(context, first);
        assertFalse("playback starts once prepared", player.isPlaying());
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        assertEquals("start;", log.toString());

        player.play(context, second);
        ShadowLooper.idleMainLooper();
        assertEquals("the first clip is stopped before the second starts", "start;stop;start;", log.toString());

        player.play(context, missing);
        ShadowLooper.idleMainLooper();
        assertEquals(1, errors.size());
        assertEquals("no such file", errors.get(0).getMessage());
        assertFalse(player.isPlaying());

        log.setLength(0);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals("stop;", log.toString());
        java.lang.ref.Reference.reachabilityFence(owner);
    }
}
