package unnamed;

import android.content.pm.ShortcutInfo;

import com.jalbevio.dnotes.model.DNote;

/**
 * Filters pinned shortcuts for one note. Kind 0 keeps the shortcuts whose id is the note's UUID,
 * kind 1 the ones that are enabled (the ones an update may change).
 */
public final class NotePredicate implements ObjectFilter {
    public final DNote note;
    public final byte kind;

    public NotePredicate(DNote note, byte kind) {
        this.note = note;
        this.kind = kind;
    }

    @Override
    public boolean test(Object source) {
        ShortcutInfo shortcut = (ShortcutInfo) source;
        if (this.kind == 0) {
            return shortcut.getId().equals(this.note.getUuid());
        }
        return shortcut.isEnabled();
    }
}
