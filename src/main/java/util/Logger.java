package util;

import unnamed.AppLog;

/**
 * Name under which the application class calls the app's log (unnamed.AppLog).
 */
public class Logger extends AppLog {
}
