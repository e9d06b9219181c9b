/*
 * Stateless editor event kept as one shared INSTANCE, so identity comparison suffices.
 */
package unnamed;

/**
 * Opens the reminder picker.
 */
public final class ScheduleReminderAction extends EditorEvent {
    public static final ScheduleReminderAction INSTANCE = new ScheduleReminderAction();

    private ScheduleReminderAction() {
    }
}
