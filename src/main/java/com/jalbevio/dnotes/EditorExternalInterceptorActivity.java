/*
 * Turns the launching intent into a note row id and either opens that note or finishes. A
 * "key_note_uuid" extra is parsed and looked up, and the note's content URI is written back into
 * the intent under "vnd.android.cursor.item/note"; a URI already present under that key is used
 * the same way. The last segment of that URI is the row id. A locked note goes through
 * pincode/biometric authentication first, while an unlocked one is forwarded through
 * ArrayUtils.noteIntent with every original extra.
 */
package com.jalbevio.dnotes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalbevio.dnotes.contentprovider.NotesContentProvider;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import np.NPFog;

import unnamed.PincodeAuthenticator;
import unnamed.AppStateHolder;
import unnamed.Logger2;
import unnamed.TaskRunnable2;
import unnamed.CancelledFailure;
import unnamed.ThemeSelector;
import unnamed.MultiModeHandler;
import unnamed.ArrayUtils;
import unnamed.CoroutineLauncher;
import unnamed.UserConfigTableHelper;
import unnamed.BaseAppActivity;
import unnamed.UnlockState;

public final class EditorExternalInterceptorActivity extends BaseAppActivity
{
    public static final int INITIAL_RESULT_CODE;

    @Override
    public final void onResult(final AppStateHolder appStateHolder) {
        // Applies the theme ThemeSelector picks, before super.onCreate runs in the base class.
        this.setTheme(((ThemeSelector)appStateHolder.delegate).getThemeResId());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final String uuidString = this.getIntent().getStringExtra("key_note_uuid");
        // Without a uuid extra, this block is skipped and only the URI extra is read below.
        if (uuidString != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Intercepting note with uuid: ");
            sb.append(uuidString);
            sb.toString();
            Logger2.debug();
            UUID uuid;
            try {
                uuid = UUID.fromString(uuidString);
            }
            catch (IllegalArgumentException ex) {
                String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[] { uuidString }, 1));
                Logger2.debug();
                uuid = null;
            }
            if (uuid != null) {
                final Uri contentUri = NotesContentProvider.notesUri;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("'");
                sb2.append(uuidString);
                sb2.append("'");
                // The uuid string is passed wrapped in single quotes, and the found note's id
                // becomes the row part of the URI.
                final int rowId = CoroutineLauncher.findNote(sb2.toString()).getId();
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(contentUri);
                sb3.append("/");
                sb3.append(rowId);
                // For example, row id 42 yields notesUri followed by "/42".
                final String noteUriString = sb3.toString();
                Object parsed;
                try {
                    parsed = Uri.parse(noteUriString);
                }
                catch (Throwable e) {
                    parsed = new CancelledFailure(e);
                }
                // A parse failure is wrapped in CancelledFailure and becomes null here, so the URI
                // extra is left unset.
                final Uri noteUri = (Uri)(parsed instanceof CancelledFailure ? null : parsed);
                if (noteUri != null) {
                    this.getIntent().putExtra("vnd.android.cursor.item/note", noteUri);
                }
            }
            else {
                Logger2.debug();
                // finish() does not return, so the code below still runs and reads whatever URI
                // extra the intent already held.
                this.finish();
            }
        }
        // Reads either the URI written above or one supplied by the caller.
        final Uri uri = (Uri)this.getIntent().getParcelableExtra("vnd.android.cursor.item/note");
        Integer noteId;
        if (uri != null) {
            final String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                // The last path segment must be a decimal row id, otherwise Integer.valueOf throws
                // NumberFormatException, which leaves no note id and finishes the activity.
                try {
                    noteId = Integer.valueOf(lastPathSegment);
                }
                catch (NumberFormatException ex) {
                    noteId = null;
                }
            }
            else {
                noteId = null;
            }
        }
        else {
            noteId = null;
        }
        if (noteId != null) {
            Objects.toString(this.getIntent());
            Logger2.debug();
            Logger2.debug();
            // Only the locked path sets a layout. The unlocked path finishes without showing one.
            if (CoroutineLauncher.isNoteLocked(this, noteId)) {
                this.setContentView(NPFog.d(2142431949));
                final UnlockState unlockState = new UnlockState();
                // requireNonNull throws if no pincode is stored. When the check ends, TaskRunnable2
                // opens this note if it passed, and finishes the activity either way.
                final PincodeAuthenticator pincodeAuthenticator = new PincodeAuthenticator(this, 1, Objects.requireNonNull(UserConfigTableHelper.getPincode(this)), new MultiModeHandler(unlockState, (byte)6));
                pincodeAuthenticator.onCancel = new TaskRunnable2(unlockState, this, noteId, (byte)2);
                pincodeAuthenticator.startBiometricAuthentication(this);
            }
            else {
                // The original action is reused and all incoming extras are copied, including the
                // note URI, before this activity finishes.
                final Intent editorIntent = ArrayUtils.noteIntent(this, noteId.intValue(), this.getIntent().getAction());
                final Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    editorIntent.putExtras(extras);
                }
                this.startActivity(editorIntent);
                this.finish();
            }
        }
        else {
            Logger2.debug();
            this.finish();
        }
    }

    static {
        INITIAL_RESULT_CODE = RESULT_CANCELED;
    }
}
