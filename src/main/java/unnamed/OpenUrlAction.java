/*
 * Carries a link as an editor event; equals and hashCode look only at url, so two actions with the
 * same url are equal.
 */
package unnamed;

/**
 * Opens a link.
 */
public final class OpenUrlAction extends EditorEvent {
    public final String url;

    public OpenUrlAction(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenUrlAction)) {
            return false;
        }
        OpenUrlAction other = (OpenUrlAction) obj;
        return ObjectUtils.areEqual(url, other.url);
    }

    @Override
    public final int hashCode() {
        // Multiplying by one leaves the hash unchanged, and a null url hashes to 0.
        return java.util.Objects.hashCode(url) * 1;
    }
}
