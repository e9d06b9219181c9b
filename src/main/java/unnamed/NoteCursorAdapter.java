/*
 * Turns a Cursor of note rows into RecyclerView cards. getItemCount and getItemId read the current
 * cursor, and onCreateViewHolder inflates one card layout for every row. onBindViewHolder moves
 * the cursor to the position, reads that note's columns and queries its attachments through the
 * content resolver, then styles the card from display settings read from preferences in the
 * constructor. swapCursor replaces the cursor, moves the change observer to the new one, caches
 * the _id column index and refreshes the list; the cursorValid flag gates every cursor read.
 * Selection is held as a LiveData list of note ids, and while any id is selected the unselected
 * cards are dimmed.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.contentprovider.NotesContentProvider;
import com.jalbevio.dnotes.model.DAttachment;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import np.NPFog;

public final class NoteCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the typeface that loadDisplaySettings stores in the card settings.
     */
    public final FontPreference typefaceProvider;
    /**
     * Ids of selected notes, compared against each row's _id during bind; it starts as an empty
     * list.
     */
    public final MutableLiveData<List<Integer>> selectedIds;
    /**
     * Resource defaults: the flex-box and title text size offsets, the number of attachments to
     * load and the maximum number of preview thumbnails.
     */
    public final NoteDisplaySettings textSizeOffsets;
    public final AppSettings settingsStore;
    /**
     * The cursor and cursorValid are set together in swapCursor; while the flag is false, counts
     * and ids come back as zero.
     */
    public Cursor cursor = null;
    public boolean cursorValid = false;
    /**
     * Index of the _id column in the current cursor, used by getItemId; it is -1 while there is no
     * cursor.
     */
    public int idColumnIndex = -1;
    /**
     * Registered on whichever cursor swapCursor installs and unregistered from the cursor it
     * replaces.
     */
    public final CursorDataObserver changeObserver = new CursorDataObserver(this, (byte) 1);
    /**
     * Snapshot of the card preferences; bind reads this snapshot, not the live preferences.
     */
    public NoteCardSettings displaySettings;
    /**
     * Upper bound on attachment rows read per card in onBindViewHolder.
     */
    public int attachmentLimit;

    public NoteCursorAdapter(Context context, AppSettings settingsStore, FontPreference typefaceProvider) {
        // Dereferencing each argument makes a null one fail here with NullPointerException rather
        // than later, during a bind.
        settingsStore.getClass();
        typefaceProvider.getClass();

        if (cursor != null) cursor.registerDataSetObserver(changeObserver);

        this.settingsStore = settingsStore;
        this.typefaceProvider = typefaceProvider;
        int attachmentsToLoad;
        // The third resource value is also kept in attachmentsToLoad so the attachment limit can
        // be chosen below.
        textSizeOffsets = new NoteDisplaySettings(
                context.getResources().getInteger(R.integer.default_flex_box_text_size_offset),
                context.getResources().getInteger(R.integer.default_note_title_text_size_offset),
                attachmentsToLoad = context.getResources().getInteger(R.integer.default_number_of_attachments_to_load),
                context.getResources().getInteger(R.integer.default_max_number_of_attachment_preview_thumbnails));
        // Photos-and-videos previews load every attachment of a note
        displaySettings = loadDisplaySettings();
        // The photos-and-videos filter runs after the rows are read, so a smaller limit would only
        // filter the first few attachments; for ALL or NONE the limit is the resource default.
        attachmentLimit = displaySettings.previewType == AttachmentPreviewType.PHOTOS_AND_VIDEOS ? Integer.MAX_VALUE : attachmentsToLoad;

        // With stable ids, getItemId must return the note's _id so RecyclerView can match cards
        // across data changes.
        super.setHasStableIds(true);
        MutableLiveData<List<Integer>> selection = new MutableLiveData<>();
        // Starting with an empty list makes hasSelectedItems false, so no card is dimmed until
        // something is selected.
        selection.setValue(new ArrayList<Integer>());
        selectedIds = selection;
    }

    @Override
    public int getItemCount() {
        // Zero before any cursor is swapped in and after swapping in null.
        return cursorValid && cursor != null ? cursor.getCount() : 0;
    }

    /**
     * True when at least one id is selected; a null LiveData value counts as no selection.
     */
    public boolean hasSelectedItems() {
        List list = (List) selectedIds.getValue();
        return list != null && !list.isEmpty();
    }

    /**
     * Builds a NoteCardSettings from preferences. Integer preferences are stored as strings, and a
     * null parse result falls back to 0.
     */
    public NoteCardSettings loadDisplaySettings() {
        AppSettings settingsStore = this.settingsStore;
        int maxNoteLines = settingsStore.getMaxNoteLines();
        PrefsEditor prefs = settingsStore.prefs;
        // The stored default is "0", so with no saved value the card shows no sort date.
        Integer parsedTimeStampType = StringUtils.parseIntOrNull(prefs.getString("settings_time_stamp_type_note_cards", "0"));
        int timeStampType = parsedTimeStampType != null ? parsedTimeStampType : 0;
        SortOrder sortOrder;
        SortOrder.sortComparator.getClass();
        int timeStampTypeValue = timeStampType;
        // Maps the stored number to the date shown on each card: 0 gives NONE, 1 gives last
        // modified, and any other value (for example 2 or -1) gives created date.
        switch (timeStampTypeValue) {
            case 0:
                sortOrder = SortOrder.NONE;
                break;
            case 1:
                sortOrder = SortOrder.LAST_MODIFIED_DATE;
                break;
            default:
                sortOrder = SortOrder.CREATED_DATE;
                break;
        }
        Integer parsedPreviewType = StringUtils.parseIntOrNull(prefs.getString("settings_attachment_preview_type", "0"));
        int attachmentPreviewType = parsedPreviewType != null ? parsedPreviewType : 0;
        AttachmentPreviewType previewType;
        int previewTypeValue = attachmentPreviewType;
        // 0 gives photos-and-videos previews, 1 gives all attachments, and any other value turns
        // previews off.
        switch (previewTypeValue) {
            case 0:
                previewType = AttachmentPreviewType.PHOTOS_AND_VIDEOS;
                break;
            case 1:
                previewType = AttachmentPreviewType.ALL;
                break;
            default:
                previewType = AttachmentPreviewType.NONE;
                break;
        }
        // Defaults: light cards, gradient on and contrasting text on.
        boolean darkCards = prefs.getBoolean("settings_dark_note_cards", false);
        boolean gradientCards = prefs.getBoolean("settings_gradient_note_cards", true);
        boolean contrastingText = prefs.getBoolean("settings_contrasting_text_color", true);
        // Date pattern that each bind turns into a SimpleDateFormat for the holder.
        String dateFormat = NoteTextUtils.getDateFormat();
        dateFormat.getClass();
        Typeface typeface = typefaceProvider.getTypeface();
        return new NoteCardSettings(
                maxNoteLines,
                sortOrder,
                previewType,
                darkCards,
                gradientCards,
                contrastingText,
                dateFormat,
                typeface);
    }

    /**
     * Returns the row's _id, or 0 when the cursor is invalid or cannot move to the position; as a
     * side effect it leaves the cursor moved to that position.
     */
    @Override
    public long getItemId(int position) {
        if (cursorValid) {
            if (cursor != null && cursor.moveToPosition(position)) {
                return cursor.getLong(idColumnIndex);
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout whatever the viewType, and the view is not attached
        // to the parent here.
        return new NoteViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_note_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        // When the cursor is invalid or cannot reach the position, the error is logged and the
        // holder keeps whatever it showed before.
        if (!cursorValid) {
            AppLog.logError("This should only be called when the cursor is valid");
        } else if (!cursor.moveToPosition(position)) {
            AppLog.logError("Could not move cursor to position " + position);
        } else {
            NoteViewHolder2 holder = (NoteViewHolder2) itemViewHolder;
            Cursor cursorConst = cursor;
            if (cursorConst != null) {
                // Column indexes are looked up by name on every bind.
                int id = cursorConst.getInt(cursorConst.getColumnIndex("_id"));
                String title = cursorConst.getString(cursorConst.getColumnIndex("title"));
                if (title == null) {
                    title = "";
                }
                String content = cursorConst.getString(cursorConst.getColumnIndex("content"));
                if (content == null) {
                    content = "";
                }
                int clr = cursorConst.getInt(cursorConst.getColumnIndex("color"));
                // The stored font size minus one is the base text size; for example, a stored 16
                // gives 15 for the content text.
                int fontSize = cursorConst.getInt(cursorConst.getColumnIndex("font_size")) - 1;
                int recurrenceRule = cursorConst.getInt(cursorConst.getColumnIndex("recurrence_rule"));
                String created_date_string = "";
                // Only the date column that matches the sort order is read; the other date string
                // stays empty.
                if (displaySettings.sortOrder == SortOrder.CREATED_DATE) {
                    created_date_string = cursorConst.getString(cursorConst.getColumnIndex("created_date"));
                    if (created_date_string == null) {
                        created_date_string = "";
                    }
                }
                String modified_date_string = "";
                if (displaySettings.sortOrder == SortOrder.LAST_MODIFIED_DATE) {
                    modified_date_string = cursorConst.getString(cursorConst.getColumnIndex("last_modified_date"));
                    if (modified_date_string == null) {
                        modified_date_string = "";
                    }
                }
                long alarm = cursorConst.getLong(cursorConst.getColumnIndex("alarm"));
                String categoryName;
                try {
                    // If resolving the category fails, the name is empty, which hides the category
                    // text later.
                    categoryName = CategoryUtils.getCategoryName(cursorConst.getString(cursorConst.getColumnIndex("category_uuid")));
                } catch (Exception ex) {
                    Logger2.warn("NoteCursorAdapter", "Could not set category uuid", ex);
                    categoryName = "";
                }
                categoryName.getClass();
                boolean isFavourite = cursorConst.getInt(cursorConst.getColumnIndex("is_favourite")) == 1;
                boolean isLocked = cursorConst.getInt(cursorConst.getColumnIndex("is_locked")) == 1;
                boolean isChecklist = cursorConst.getInt(cursorConst.getColumnIndex("is_checklist")) == 1;
                boolean isReminderFired = cursorConst.getInt(cursorConst.getColumnIndex("is_reminder_fired")) == 1;
                boolean isArchived = cursorConst.getInt(cursorConst.getColumnIndex("is_archive")) == 1;
                boolean isPinned = cursorConst.getInt(cursorConst.getColumnIndex("is_pinned")) == 1;
                List ids = (List) selectedIds.getValue();
                // The list holds Integers, and contains autoboxes id, so the comparison is by
                // value.
                boolean selected = ids != null && ids.contains(id);
                String noteUuid = cursorConst.getString(cursorConst.getColumnIndex("uuid"));
                // The uuid is wrapped in single quotes to form a string literal in the selection
                // clause; for example, abc becomes note_uuid = 'abc'.
                String noteUuid2 = Strings.concat("'", noteUuid == null ? "" : noteUuid, "'");
                int attachmentLimit = this.attachmentLimit;
                List<DAttachment> attachments = new ArrayList<>();
                final Cursor attachmentsCursor = ObjectUtils.getAppContext().getContentResolver()
                        .query(NotesContentProvider.attachmentsUri,
                                new String[]{"uri", "mime_type", "created_date"},
                                "note_uuid = ".concat(noteUuid2),
                                (String[]) null,
                                (String) null);
                if (attachmentsCursor != null) {
                    try {
                        // moveToNext runs before the limit check, so with a limit of 3 the loop
                        // reads rows 0 to 2 and then stops. Rows whose uri does not parse still
                        // use up one count.
                        for (int i = 0; attachmentsCursor.moveToNext() && i < attachmentLimit; ++i) {
                            DAttachment attachment = new DAttachment();
                            String uriString = attachmentsCursor.getString(attachmentsCursor.getColumnIndex("uri"));
                            uriString.getClass();
                            Object uriResult;
                            // A parse failure is wrapped in CancelledFailure and then mapped to
                            // null, so that attachment is skipped instead of aborting the loop.
                            try {
                                uriResult = Uri.parse(uriString);
                            } catch (Throwable ex) {
                                uriResult = new CancelledFailure(ex);
                            }
                            uriResult = uriResult instanceof CancelledFailure ? null : uriResult;
                            Uri uri = (Uri) uriResult;
                            if (uri != null) {
                                attachment.setUri(uri);
                                attachment.setMimeType(attachmentsCursor.getString(attachmentsCursor.getColumnIndex("mime_type")));
                                attachment.setCreatedDate(attachmentsCursor.getLong(attachmentsCursor.getColumnIndex("created_date")));
                                attachments.add(attachment);
                            }
                        }
                    } catch (SQLException ex) {
                        Logger2.warn("AttachmentTableHelper",
                                "Could not query database for all stored attachments", ex);
                    } finally {
                        attachmentsCursor.close();
                    }
                }
                View metaRow = holder.metaRow;
                boolean hasSelected = hasSelectedItems();
                NoteCardSettings settings = displaySettings;
                TextView categoryText = holder.categoryText;
                TextView dateText = holder.dateText;
                ImageView attachmentIcon = holder.attachmentIcon;
                TextView sortDateLabel = holder.sortDateLabel;
                TextView titleText = holder.titleText;
                TextView contentText = holder.contentText;
                NoteDisplaySettings offsets = textSizeOffsets;
                offsets.getClass();
                settings.getClass();
                boolean contrastingText = settings.contrastingText;
                boolean darkCards = settings.darkCards;
                Typeface typeface = settings.typeface;
                SortOrder sortOrder = settings.sortOrder;
                int maxLines = settings.maxLines;
                // A fresh formatter is built from the settings' pattern on each bind and stored on
                // the holder for the reminder text.
                holder.dateOutputFormat = new SimpleDateFormat(settings.dateFormat, Locale.getDefault());

                View itemView = holder.itemView;
                CardView card = itemView.findViewById(NPFog.d(2142628675));
                int cardBackgroundColor;
                // Dark cards ignore the note's own colour and use a fixed resource colour.
                if (!settings.darkCards)
                    cardBackgroundColor = clr;
                else {
                    cardBackgroundColor = itemView.getContext().getColor(NPFog.d(2142890663));
                }
                card.setCardBackgroundColor(cardBackgroundColor);
                // For example, with two other notes selected and this one not, alpha is 0.25; with
                // nothing selected every card is fully opaque.
                card.setAlpha((float) (!selected && hasSelected ? 0.25F : 1.0F));
                boolean titleEmpty = StringUtils.isEmpty(title);
                if (titleEmpty) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setText(title);
                    titleText.setVisibility(View.VISIBLE);
                }

                if (!isLocked) {
                    // A maxLines of 0 hides the content even when there is some; checklist content
                    // goes through cleanContent first.
                    if (!StringUtils.isEmpty(content) && maxLines > 0) {
                        contentText.setMaxLines(maxLines);
                        contentText.setText(isChecklist ? NoteTextUtils.cleanContent(content) : content);
                        contentText.setVisibility(View.VISIBLE);
                    } else {
                        contentText.setVisibility(View.GONE);
                    }
                } else {
                    // Locked notes show masked placeholder lines instead of their content
                    CharSequence redactedText = "**************";
                    // Placeholder height follows maxLines. 0 gives nothing when a title exists and
                    // one masked line otherwise, so the card is not blank; 1 gives one line, 2
                    // gives two and 3 or more give three.
                    switch (maxLines) {
                        case 0:
                            if (!StringUtils.isEmpty(title)) {
                                redactedText = "";
                            }
                            break;
                        case 1:
                            break;
                        case 2:
                            redactedText = "**************\n*********";
                            break;
                        default:
                            String redactedText1 = "**************\n*********\n**********";
                            redactedText = redactedText1;
                    }

                    contentText.setText(redactedText);
                    CharSequence text = contentText.getText();
                    text.getClass();
                    // Hides the content view when the placeholder is empty.
                    contentText.setVisibility(!StringUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
                }

                // Locked notes skip the whole meta section: no previews, reminder, category or
                // sort date is bound.
                if (isLocked) {
                    metaRow.setVisibility(View.GONE);
                    holder.setAttachmentCount(0);
                } else {
                    switch (settings.previewType) {
                        case PHOTOS_AND_VIDEOS:
                            int attachmentCount = attachments.size();
                            // Keeps only JPEG images and MP4 videos. For example, three
                            // attachments including one PDF give two previews, and the attachment
                            // icon appears because 2 is less than 3; it also appears when the
                            // count exceeds the thumbnail maximum.
                            List attachments2 = new ArrayList<>();

                            for (DAttachment t : attachments) {
                                if (ObjectUtils.areEqual(t.getMimeType(), "image/jpeg") ||
                                        ObjectUtils.areEqual(t.getMimeType(), "video/mp4")) {
                                    attachments2.add(t);
                                }
                            }

                            NoteViewHolder2.bindAttachments(holder, attachments2);
                            if (attachments2.size() < attachmentCount
                                    || attachmentCount > offsets.maxNumberOfAttachmentPreviewThumbnails) {
                                attachmentIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        case ALL:
                            // Binds every loaded attachment whatever its MIME type.
                            NoteViewHolder2.bindAttachments(holder, attachments);
                            break;
                        case NONE:
                            // No previews are shown; the icon alone marks that the note has
                            // attachments.
                            holder.setAttachmentCount(0);
                            if (!attachments.isEmpty()) {
                                attachmentIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            // None of the three enum values reaches this branch; if one did, the
                            // bind would end here with the rest of the card unstyled.
                            AppLog.logUnexpected();
                            return;
                    }
                    ViewGroup reminderRow = itemView.findViewById(NPFog.d(2142628685));
                    // A positive alarm means a reminder is set. A fired reminder is struck
                    // through, and the flag is cleared otherwise because the holder may be reused.
                    if (alarm > 0L) {
                        Format text = holder.dateOutputFormat;
                        if (text == null) {
                            ObjectUtils.throwUninitialized("dateOutputFormat");
                            throw null;
                        }
                        dateText.setText(text.format(Long.valueOf(alarm)));
                        if (isReminderFired) {
                            dateText.setPaintFlags(dateText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            dateText.setPaintFlags(dateText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }

                        // A note with neither title nor content shows the reminder label and time
                        // as its content so the card is not empty.
                        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
                            contentText.setText(new StringBuilder().append(itemView.getContext()
                                            .getString(isReminderFired ? R.string.reminder_fired : NPFog.d(2142038951)))
                                    .append(" ")
                                    .append(holder.dateOutputFormat.format(Long.valueOf(alarm))).toString());
                            contentText.setVisibility(View.VISIBLE);
                        }

                        ImageView reminderIcon = itemView.findViewById(NPFog.d(2142628687));
                        // A recurrence rule of 0 shows the clock icon; any other value shows the
                        // repeat icon.
                        reminderIcon.setImageDrawable(DrawableLoader.load(itemView.getContext(),
                                recurrenceRule == 0 ? R.drawable.ic_access_time_white :
                                R.drawable.ic_repeat_white));

                        reminderRow.setVisibility(View.VISIBLE);
                    } else {
                        reminderRow.setVisibility(View.GONE);
                    }
                    // The category text is shown only for a non-empty name.
                    if (categoryName.length() > 0) {
                        categoryText.setText(categoryName);
                        categoryText.setVisibility(View.VISIBLE);
                    } else {
                        categoryText.setVisibility(View.GONE);
                    }

                    // NONE hides the sort date label; the other two orders pass the date string
                    // read earlier, which may be empty.
                    switch (sortOrder) {
                        case NONE:
                            sortDateLabel.setVisibility(View.GONE);
                            break;
                        case LAST_MODIFIED_DATE:
                            NoteViewHolder2.setDate(holder, modified_date_string);
                            break;
                        case CREATED_DATE:
                            NoteViewHolder2.setDate(holder, created_date_string);
                            break;
                        default:
                            AppLog.logUnexpected();
                            return;
                    }

                    // The meta row is hidden only when there is no category, the alarm is exactly
                    // 0 and the sort order is NONE; a negative alarm keeps the row visible.
                    if (categoryName.length() == 0 && alarm == 0L) {
                        metaRow.getClass();
                        metaRow.setVisibility((sortOrder == SortOrder.NONE) ? View.GONE : View.VISIBLE);
                    } else {
                        metaRow.setVisibility(View.VISIBLE);
                    }
                }

                // Icons take the contrasting colour of the note colour only when contrasting text
                // is on and cards are not dark; otherwise they are opaque white.
                int iconsTint = (contrastingText && !darkCards) ? ColorUtils.getContrastingColor(clr) : 0xFFFFFFFF;

                boolean showIconsRow = false;
                ImageView favouriteIcon = itemView.findViewById(NPFog.d(2142628677));
                if (isFavourite) {
                    Drawable drawable = favouriteIcon.getDrawable();
                    if (drawable != null) {
                        // mutate gives this view its own drawable state, so the colour filter does
                        // not spread to other views sharing the same drawable.
                        Drawable tintedDrawable = drawable.mutate();
                        if (tintedDrawable != null) {
                            // MULTIPLY blends the tint with the icon's own pixels.
                            tintedDrawable.setColorFilter(iconsTint, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    favouriteIcon.setVisibility(View.VISIBLE);
                    showIconsRow = true;
                } else {
                    favouriteIcon.setVisibility(View.GONE);
                }

                ImageView archiveIcon = itemView.findViewById(NPFog.d(2142628676));
                if (isArchived) {
                    Drawable drawable = archiveIcon.getDrawable();
                    if (drawable != null) {
                        Drawable tintedDrawable = drawable.mutate();
                        if (tintedDrawable != null) {
                            tintedDrawable.setColorFilter(iconsTint, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    archiveIcon.setVisibility(View.VISIBLE);
                    showIconsRow = true;
                } else {
                    archiveIcon.setVisibility(View.GONE);
                }

                ImageView pinIcon = itemView.findViewById(NPFog.d(2142628696));
                if (isPinned) {
                    Drawable drawable = pinIcon.getDrawable();
                    if (drawable != null) {
                        Drawable tintedDrawable = drawable.mutate();
                        if (tintedDrawable != null) {
                            tintedDrawable.setColorFilter(iconsTint, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    pinIcon.setVisibility(View.VISIBLE);
                    showIconsRow = true;
                } else {
                    pinIcon.setVisibility(View.GONE);
                }

                // The attachment icon shows if a preview branch made it visible, or if the note is
                // locked and has attachments, since locked notes skip the preview branch.
                if (attachmentIcon.getVisibility() == View.VISIBLE || isLocked && !attachments.isEmpty()) {
                    Drawable drawable = attachmentIcon.getDrawable();
                    if (drawable != null) {
                        Drawable tintedDrawable = drawable.mutate();
                        if (tintedDrawable != null) {
                            tintedDrawable.setColorFilter(iconsTint, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    attachmentIcon.setVisibility(View.VISIBLE);
                    showIconsRow = true;
                } else {
                    attachmentIcon.setVisibility(View.GONE);
                }

                int iconsRowId = NPFog.d(2142628678);
                View iconsRow = itemView.findViewById(iconsRowId);
                iconsRow.getClass();
                // The icons row is visible when at least one of the favourite, archive, pin or
                // attachment icons is shown.
                iconsRow.setVisibility(showIconsRow ? View.VISIBLE : View.GONE);

                ViewGroup reminderTextRow = itemView.findViewById(NPFog.d(2142628682));

                boolean showGradient = settings.gradientCards;

                // This row stays visible when there is a title, visible content, an attachment
                // icon or a visible icons row. Otherwise it is hidden if the other view is
                // visible, or the gradient is dropped if that view is also hidden.
                if (!titleEmpty) {
                    reminderTextRow.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(content) && contentText.getVisibility() != View.GONE) {
                    reminderTextRow.setVisibility(View.VISIBLE);
                } else if (attachmentIcon.getVisibility() == View.GONE) {
                    iconsRow = itemView.findViewById(iconsRowId);
                    iconsRow.getClass();
                    if (iconsRow.getVisibility() == View.GONE) {
                        View fallbackView = itemView.findViewById(NPFog.d(2142628725));
                        fallbackView.getClass();
                        if (fallbackView.getVisibility() == View.VISIBLE) {
                            reminderTextRow.setVisibility(View.GONE);
                        } else {
                            showGradient = false;
                        }
                    } else {
                        reminderTextRow.setVisibility(View.VISIBLE);
                    }
                } else {
                    reminderTextRow.setVisibility(View.VISIBLE);
                }

                ViewGroup mainRow = itemView.findViewById(NPFog.d(2142628673));
                // A resource id of 0 removes the background, so there is no gradient.
                mainRow.setBackgroundResource(showGradient ? R.drawable.row_item_gradient_background : 0);

                // Locked notes show a normal-weight title and all others a bold one.
                titleText.setTypeface(typeface, isLocked ? Typeface.NORMAL : Typeface.BOLD);
                contentText.setTypeface(typeface, Typeface.NORMAL);
                dateText.setTypeface(typeface, Typeface.NORMAL);
                categoryText.setTypeface(typeface, Typeface.NORMAL);
                sortDateLabel.setTypeface(typeface, Typeface.ITALIC);

                // Sizes are relative to the base size; for example, a base of 15 with a title
                // offset of 3 gives an 18 title, and a flex-box offset of 2 gives 13 for the date,
                // category and sort label.
                titleText.setTextSize((float) (fontSize + offsets.titleTextSizeOffset));
                contentText.setTextSize((float) fontSize);

                // Locked notes leave the meta text sizes unchanged because the meta row is hidden.
                if (!isLocked) {
                    dateText.setTextSize((float) (fontSize - offsets.flexBoxTextSizeOffset));
                    categoryText.setTextSize((float) (fontSize - offsets.flexBoxTextSizeOffset));
                    sortDateLabel.setTextSize((float) (fontSize - offsets.flexBoxTextSizeOffset));
                }

                // Follows the same rule as the icon tint, so the text and icons on a card share
                // one colour.
                int textColor = (contrastingText && !darkCards) ? ColorUtils.getContrastingColor(clr) : 0xFFFFFFFF;

                titleText.setTextColor(textColor);
                contentText.setTextColor(textColor);
                sortDateLabel.setTextColor(textColor);
            }
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        throw null;
    }

    /**
     * Does nothing when the same cursor is passed again. The old cursor is unregistered but not
     * closed here. getColumnIndexOrThrow throws if the new cursor has no _id column. Every change
     * ends with a full notifyDataSetChanged.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor != cursor) {
            final CursorDataObserver observer = changeObserver;
            if (cursor != null && observer != null) {
                cursor.unregisterDataSetObserver(observer);
            }

            cursor = newCursor;
            if (cursor != null) {
                if (observer != null) {
                    cursor.registerDataSetObserver(observer);
                }
                idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                cursorValid = true;
            } else {
                idColumnIndex = -1;
                cursorValid = false;
            }

            notifyDataSetChanged();
        }
    }
}
