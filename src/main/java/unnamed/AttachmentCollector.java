package unnamed;

import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DNote;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds the attachments of each note it is given to one list (ArrayUtils.shareIntent collects the
 * streams to share with it).
 */
public final class AttachmentCollector implements Consumer<DNote> {
    public final List<DAttachment> attachments;

    public AttachmentCollector(List<DAttachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void accept(DNote note) {
        this.attachments.addAll(note.attachments);
    }
}
