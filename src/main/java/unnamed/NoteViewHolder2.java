/*
 * Holds the views of one note card, looked up once in the constructor so each later bind reuses
 * them. bindAttachments first calls setAttachmentCount to clear and show or hide the thumbnail
 * strip, then adds one square Glide-loaded image per shown attachment. setDate parses a stored
 * date string and writes it to the date label through dateOutputFormat, which the binding code
 * must assign before setDate is called.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.model.DAttachment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The views of one note card (R.layout.row_note_card).
 */
public final class NoteViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView contentText;
    public final TextView categoryText;
    /**
     * The reminder time.
     */
    public final TextView dateText;
    /**
     * The created or last modified date, as the settings choose.
     */
    public final TextView sortDateLabel;
    public final ImageView attachmentIcon;
    public final View metaRow;
    public final LinearLayout attachmentThumbnails;
    /**
     * Public and unset by the constructor; setDate formats every parsable date with it.
     */
    public DateFormat dateOutputFormat;

    public NoteViewHolder2(View view) {
        super(view);
        this.titleText = view.findViewById(R.id.text_note_title);
        this.contentText = view.findViewById(R.id.text_note_content);
        this.categoryText = view.findViewById(R.id.text_note_category);
        this.dateText = view.findViewById(R.id.text_note_reminder);
        this.sortDateLabel = view.findViewById(R.id.text_note_date);
        this.attachmentIcon = view.findViewById(R.id.image_note_attachment);
        this.metaRow = view.findViewById(R.id.layout_note_meta);
        this.attachmentThumbnails = view.findViewById(R.id.layout_note_attachments);
    }

    /**
     * Shows count thumbnail slots; 0 hides the thumbnails and the attachment icon.
     */
    public final void setAttachmentCount(int count) {
        // Clears thumbnails left from the note this holder showed before, so a rebind does not add
        // to them.
        this.attachmentThumbnails.removeAllViews();
        this.attachmentThumbnails.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The icon is hidden for every count, not only for 0.
        this.attachmentIcon.setVisibility(View.GONE);
    }

    /**
     * Thumbnails of the attachments, at most default_max_number_of_attachment_preview_thumbnails.
     */
    public static void bindAttachments(NoteViewHolder2 holder, List attachments) {
        int max = holder.itemView.getResources().getInteger(R.integer.default_max_number_of_attachment_preview_thumbnails);
        // With a configured maximum of 3 and 5 attachments, 3 slots are shown; with no
        // attachments, count is 0, the strip is hidden and the loop below adds nothing.
        int count = Math.min(max, attachments.size());
        holder.setAttachmentCount(count);
        int size = holder.itemView.getResources().getDimensionPixelSize(R.dimen.note_card_thumbnail_size);
        for (int i = 0; i < count; i++) {
            ImageView thumbnail = new ImageView(holder.itemView.getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each slot is a square of note_card_thumbnail_size pixels, cropped to fill it.
            holder.attachmentThumbnails.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
            // Every element of the list is cast to DAttachment, so the list may hold only
            // attachments.
            Glide.with(thumbnail).load(((DAttachment) attachments.get(i)).getUri()).into(thumbnail);
        }
    }

    /**
     * The stored date (NoteTextUtils.getCurrentDate's "yyyy MM dd  HH:mm:ss") in the holder's date
     * format; text in another form is shown as it is, and empty text hides the label.
     */
    public static void setDate(NoteViewHolder2 holder, String date) {
        if (date == null || date.isEmpty()) {
            // Hiding here is undone by the VISIBLE call below when a later bind brings a date.
            holder.sortDateLabel.setVisibility(View.GONE);
            return;
        }
        String text = date;
        try {
            // The parse pattern has to match getCurrentDate's exactly, or the raw string is shown
            // instead.
            text = holder.dateOutputFormat.format(new SimpleDateFormat("yyyy MM dd  HH:mm:ss", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            // text still holds the raw string here, so the label shows it unformatted.
            AppLog.warn("NoteViewHolder2", "Unexpected date: " + date);
        }
        holder.sortDateLabel.setText(text);
        holder.sortDateLabel.setVisibility(View.VISIBLE);
    }
}
