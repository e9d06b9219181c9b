package com.jalbevio.dnotes.util;

/**
 * The app's log (unnamed.AppLog) as the older screens import it.
 */
public class AppLog extends unnamed.AppLog {
}
