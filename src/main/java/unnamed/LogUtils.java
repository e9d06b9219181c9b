package unnamed;

/**
 * The editor's name for the app log (AppLog).
 */
public class LogUtils extends AppLog {
}
