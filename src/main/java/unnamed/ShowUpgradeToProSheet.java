/*
 * Editor event that asks for the upgrade sheet. Its context is always the note editor, so only the
 * launch source tells instances apart.
 */
package unnamed;

public final class ShowUpgradeToProSheet extends EditorEvent {

    public final LaunchSource action;

    public ShowUpgradeToProSheet(LaunchSource action) {
        this.action = action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShowUpgradeToProSheet) {
                ShowUpgradeToProSheet sheet = (ShowUpgradeToProSheet) obj;
                if (action == sheet.action) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = SessionSource.NOTE_EDITOR.hashCode();
        // Computes 31 * contextHash + actionHash with the fixed NOTE_EDITOR context; action must
        // be non-null here.
        return (i * 31) + action.hashCode();
    }

    @Override
    public final String toString() {
        return "ShowUpgradeToProSheet(context=" + SessionSource.NOTE_EDITOR + ", action=" + action + ")";
    }
}
