/*
 * Builds and launches Android intents for notes and their attachments: opening or sharing one
 * attachment, sharing a list of notes with their attachments, opening the editor, main screen, a
 * URL or the category screen, starting a capture activity that writes into the attachments
 * directory, and broadcasting a widget update. File URIs of attachments are turned into content
 * URIs under FILE_PROVIDER_AUTHORITY before they go to another app, so the receiver gets a content
 * URI instead of a file path. When no activity accepts the stored MIME type, openAttachment and
 * shareAttachment call themselves again with the type detected from the file, if it differs;
 * otherwise they show an error toast.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.AbstractWindowedCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkDatabase;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.MainActivity;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;
import com.jalbevio.dnotes.widget.NoteWidgetProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.UUID;

import np.NPFog;

/**
 * The class is abstract and holds only static members: attachment and share intents, widget
 * refresh and the screens' intents. (The sorted-array search, constraint-chain building and other
 * library code R8 merged in are in ArrayUtilsLibraryInternals, out of the build.)
 */
public abstract class ArrayUtils {

    /**
     * Authority of the app's androidx FileProvider (manifest provider, paths in res/xml/file_paths),
     * through which attachment files are handed to other apps.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.jalbevio.bergnotes.fileprovider";

    /**
     * Builds a view intent for the attachment's content URI and starts it. When openAlways is
     * true, the intent is wrapped in a chooser, so the user picks an app each time instead of a
     * remembered default.
     */
    public static void openAttachment(final Context context, DAttachment attachment, boolean openAlways) {
        AppLog.trace();
        attachment.getMimeType();
        AppLog.trace();
        try {
            Uri uri = attachment.getUri();
            Uri fUriO = null;
            // Any Throwable from FileProvider.getUriForFile, or a URI without a path, leaves fUriO
            // null. The null check below then throws, and the outer catch shows the generic error
            // toast.
            try {
                // Only the path part of the attachment URI is used. getUriForFile throws for a
                // file outside the provider's configured paths, and that is swallowed here.
                String path = uri.getPath();
                if (path != null) {
                    fUriO = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
                }
            } catch (Throwable e) {
                // nop: fallback to null-check below
            }
            Uri fileUri = fUriO;
            if (fileUri == null) {
                throw new IllegalStateException("File URI is null");
            }

            Intent openIntent = new Intent(Intent.ACTION_VIEW);
            openIntent.setDataAndType(fileUri, attachment.getMimeType());
            // The read and write grants let the receiving app use the content URI for this one
            // intent.
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (openAlways) {
                openIntent = Intent.createChooser(openIntent, context.getString(NPFog.d(2142038982)));
            }

            try {
                context.startActivity(openIntent);
            } catch (ActivityNotFoundException anfe) {
                // The type is re-detected from the file. For example, a stored type of
                // application/octet-stream that detects as image/png gives a copy with image/png
                // and a recursive call. The caller's attachment object itself is not changed.
                String mimeType = AttachmentTableHelper.getMimeType(attachment.getUri());
                if (!mimeType.equals(attachment.getMimeType())) {
                    DAttachment copy = new DAttachment(attachment);
                    copy.setMimeType(mimeType);
                    openAttachment(context, copy, openAlways);
                    AppLog.trace();
                } else {
                    // The detected type equals the stored one, so no handler can be found by
                    // changing the type, and the no-app error message is shown.
                    AppLog.trace();
                    String message = context.getString(NPFog.d(2142038600));

                    Toast toast = ToastManager.create(context, message,
                            DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                            context.getColor(R.color.errorColor),
                            context.getColor(R.color.defaultTextColor),
                            1, true, true);
                    String toastMessage = "Could not show error toast with message '" + message + "'";
                    // A failure in show is logged under the ToastManager tag rather than
                    // propagated to the caller.
                    try {
                        toast.show();
                    } catch (Exception e) {
                        AppLog.error("ToastManager", toastMessage, e);
                    }
                }
            }
        } catch (Exception e) {
            // Reached for the null content URI thrown above and for any other Exception raised
            // while building or starting the intent. A generic error message is shown instead of
            // the no-app one.
            AppLog.error("pu0", "Exception creating attachment intent", e);
            String message = context.getString(NPFog.d(2142038650));
            Toast toast = ToastManager.create(context, message,
                    DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                    context.getColor(R.color.errorColor),
                    context.getColor(R.color.defaultTextColor),
                    1, true, true);
            String toastMessage = Strings.concat("Could not show error toast with message '", message, "'");
            try {
                toast.show();
            } catch (Exception e1) {
                AppLog.error("ToastManager", toastMessage, e1);
            }
        }
    }

    /**
     * Shares one attachment through an ACTION_SEND chooser. It uses the same content-URI
     * conversion and MIME retry as openAttachment, but it has no openAlways switch and sets no
     * grant flags itself.
     */
    public static void shareAttachment(Context context, DAttachment attachment) {
        AppLog.trace();
        attachment.getMimeType();
        AppLog.trace();

        Uri uri = attachment.getUri();
        Uri fUriO = null;
        try {
            String path = uri.getPath();
            if (path != null) {
                fUriO = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
            }
        } catch (Throwable e) {
            // nop: fallback to null-check below
        }
        // A null URI here skips straight to the generic error toast at the end.
        final Uri fileUri = fUriO;
        if (fileUri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setType(attachment.getMimeType())
                    .putExtra(Intent.EXTRA_STREAM, fileUri);
            Intent chooseIntent = Intent.createChooser(shareIntent, context.getResources().getString(NPFog.d(2142038817)));
            try {
                context.startActivity(chooseIntent);
                // Each handled branch returns, so the generic toast below runs only when no
                // content URI could be made.
                return;
            } catch (ActivityNotFoundException e) {
                // Same retry as in openAttachment: a copy with the detected type is shared, and
                // the recursion stops once detection agrees with the stored type.
                String actual = AttachmentTableHelper.getMimeType(attachment.getUri());
                if (!actual.equals(attachment.getMimeType())) {
                    DAttachment copy = new DAttachment(attachment);
                    copy.setMimeType(actual);
                    shareAttachment(context, copy);
                    AppLog.trace();
                    return;
                }
                String errorMessage = context.getString(NPFog.d(2142038600));
                Toast toast = ToastManager.create(context, errorMessage,
                        DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                        context.getColor(R.color.errorColor),
                        context.getColor(R.color.defaultTextColor),
                        1, true, true);
                String toastMessage = Strings.concat("Could not show error toast with message '", errorMessage, "'");
                try {
                    toast.show();
                } catch (Exception excp) {
                    AppLog.error("ToastManager", toastMessage, excp);
                }
                return;
            }
        }
        // Only reached when fileUri is null, meaning the path was missing or FileProvider rejected
        // the file.
        String errorMessage = context.getString(NPFog.d(2142038650));
        Toast toast = ToastManager.create(context, errorMessage,
                DrawableLoader.load(context, R.drawable.ic_clear_white_24dp),
                context.getColor(R.color.errorColor),
                context.getColor(R.color.defaultTextColor),
                1, true, true);
        String toastMessage = Strings.concat("Could not show error toast with message '", errorMessage, "'");
        try {
            toast.show();
        } catch (Exception excp) {
            AppLog.error("ToastManager", toastMessage, excp);
        }
    }

    public static final int ZERO = 0;

    /**
     * Collects the ids of every placed widget of NoteWidgetProvider and sends
     * ACTION_APPWIDGET_UPDATE to that provider explicitly. With no widgets placed, the id array is
     * empty and the broadcast still goes out.
     */
    public static void sendWidgetUpdate(Context context) {
        Intent intent = new Intent(context, NoteWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, NoteWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    /**
     * The launcher screen's intent (mainActivityIntent).
     */
    public static Intent launcherIntent(Context context) {
        return mainActivityIntent(context);
    }

    public static Intent mainActivityIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * If Uri.parse throws, the intent's data is left null. FLAG_ACTIVITY_NEW_TASK allows the
     * intent to be started from a non-Activity context.
     */
    public static Intent viewUrlIntent(String url) {
        ObjectUtils.getAppContext();
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable e) {
            uri = null;
        }
        Intent braces = (new Intent(Intent.ACTION_VIEW))
                .setData(uri)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return braces;
    }

    /**
     * Builds an editor intent carrying the note's content URI, notesUri + "/" + id (id 42 gives
     * notesUri/42), under the extra key "vnd.android.cursor.item/note". The action is set only
     * when it is non-null.
     */
    public static Intent noteIntent(Context context, long id, String action) {
        Intent intent = new Intent(context, EditorActivity.class);
        Uri uri;
        try {
            uri = Uri.parse(NotesContentProvider.notesUri + "/" + id);
        } catch (Throwable e) {
            uri = null;
        }
        intent = intent.putExtra("vnd.android.cursor.item/note", uri);
        return action != null ? intent.setAction(action) : intent;
    }

    public static Intent shareIntent(final List<DNote> notes) {
        final ArrayList<DAttachment> attachments = new ArrayList<>();
        // AttachmentCollector is given the attachments list as each note is visited, and the
        // intent type below is chosen by that list's size.
        notes.forEach(new AttachmentCollector(attachments));

        Intent intent = new Intent();
        final UriResolver resolver = new UriResolver(ObjectUtils.getAppContext());

        switch (attachments.size()) {
            // With no attachments, a plain-text send is built.
            case 0:
                intent.setAction(Intent.ACTION_SEND)
                        .setType("text/plain");
                break;
            // One attachment: if no content URI can be resolved for it, no action or type is set
            // at all, and only the text extras below are added.
            case 1:
                final Uri uri = resolver.getFileProviderUri(attachments.get(0).getUri());
                if (uri != null) {
                    intent.setAction(Intent.ACTION_SEND)
                            .setType(attachments.get(0).getMimeType())
                            .putExtra(Intent.EXTRA_STREAM, uri);
                }
                break;
            default:
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);

                final ArrayList<Uri> list = new ArrayList<>();
                final HashMap<String, Boolean> map = new HashMap<>();

                for (DAttachment attachment : attachments) {
                    final Uri resolved = resolver.getFileProviderUri(attachment.getUri());
                    if (resolved != null) {
                        list.add(resolved);
                        map.put(attachment.getMimeType(), Boolean.TRUE);
                    }
                }

                if (map.size() > 1) {
                    intent.setType("*/*");
                } else if (map.size() == 1) {
                    Object[] types = map.keySet().toArray();
                    Objects.requireNonNull(types);
                    intent.setType((String) types[0]);
                }

                // The list may be empty when no attachment resolved, but the extra is still added.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                break;
        }

        // A single note supplies the subject from its title and the text from its content.
        // Otherwise every note is appended into one text by MultiModeHandler, and an empty notes
        // list yields an empty EXTRA_TEXT.
        if (notes.size() == 1) {
            intent.putExtra(Intent.EXTRA_SUBJECT, notes.get(0).getTitle())
                    .putExtra(Intent.EXTRA_TEXT, notes.get(0).getContent());
        } else {
            final StringBuilder builder = new StringBuilder();

            IterableStream wrapper = IterableStream.of(notes);
            MultiModeHandler appender = new MultiModeHandler(builder, (byte) 11);
            Iterator iterator = (Iterator) wrapper.iterator;
            while (iterator.hasNext()) {
                appender.accept(iterator.next());
            }

            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        }

        // The finished intent is logged under the same tag used by this class's error logs.
        GeneralUtils.logIntent(intent, "pu0");

        return intent;
    }



    /**
     * For id -1 or 0 no category extra is added. Any other id is looked up with
     * CategoryUtils.findCategory and passed under "key_dcategory_parcel". The result comes back to
     * the activity with request code 6.
     */
    public static void startAddCategory(Activity activity, int id) {
        Intent intent = new Intent(activity, AddCategoryActivity.class);
        if (id != -1 && id != 0) {
            intent.putExtra("key_dcategory_parcel",
                    CategoryUtils.findCategory(activity, id));
        }
        activity.startActivityForResult(intent, 6);
    }

    /**
     * Names the output file from prefix and a random UUID inside the attachments directory. The
     * capture app gets the content URI through EXTRA_OUTPUT, while the caller gets the file URI of
     * the same file. The file itself is not created here.
     */
    public static Uri startCapture(EditorActivity activity, String action, String prefix, int code) {
        AppLog.trace();

        // name output file, pass it to capture activity intent
        String suffix = UUID.randomUUID().toString();
        File attachmentsDir = AttachmentTableHelper.getAttachmentsDir();
        File output =
                new File(attachmentsDir, AttachmentTableHelper.buildFileName(prefix, suffix));
        Uri absoluteUri = Uri.fromFile(output);
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, output);
        } catch (Throwable e) {
            // nop: fallback to null-check below
        }
        // A null return means no content URI could be made for the file, so the capture is not
        // started.
        if (uri == null) {
            return null;
        }
        absoluteUri.toString();
        AppLog.trace();
        uri.toString();
        AppLog.trace();
        // startCaptureActivity for result
        Intent startCaptureIntent = (new Intent(action))
                .putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(startCaptureIntent, code);
        } catch (ActivityNotFoundException e) {
            // Returns null as well when no installed activity handles the given action.
            return null;
        }
        // The caller receives the file URI, not the content URI that was handed to the capture
        // app.
        return absoluteUri;
    }

    /**
     * Redraws the home-screen widgets (sendWidgetUpdate).
     */
    public static void refresh(Context context) {
        sendWidgetUpdate(context);
    }
}
