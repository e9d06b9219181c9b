package unnamed;

/**
 * Name under which the Kotlin code calls the app's log (AppLog) and a few helpers.
 */
public class Utils extends AppLog {
}
