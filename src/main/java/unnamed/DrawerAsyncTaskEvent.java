package unnamed;

/**
 * Event bus event: note counts changed; the main screen reloads the drawer's count badges.
 */
public final class DrawerAsyncTaskEvent {
}
