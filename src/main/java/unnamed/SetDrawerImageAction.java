/*
 * Editor event carrying an image uri; equality and hashing depend only on uri, so two events with
 * the same uri compare equal.
 */
package unnamed;

/**
 * Uses the picture at uri as the navigation drawer image.
 */
public final class SetDrawerImageAction extends EditorEvent {
    public final android.net.Uri uri;

    public SetDrawerImageAction(android.net.Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetDrawerImageAction)) {
            return false;
        }
        SetDrawerImageAction other = (SetDrawerImageAction) obj;
        return ObjectUtils.areEqual(uri, other.uri);
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode yields 0 for a null uri.
        return java.util.Objects.hashCode(uri) * 1;
    }
}
