/*
 * Every instance reports the fixed id -4 and equals every other instance, so all instances act as
 * one row.
 */
package unnamed;

/**
 * The "new item" row under the checklist rows.
 */
public final class HeaderItem extends ChecklistRow {
    public static final long ID = -4L;

    @Override
    public final long getTimestamp() {
        return ID;
    }

    @Override
    public final int getRetryLimit() {
        return 4;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof HeaderItem;
    }

    @Override
    public final int hashCode() {
        // (int) -4L is -4, so the hash matches the instance-blind equals.
        return (int) ID;
    }
}
