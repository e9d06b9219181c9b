package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids for new checklist rows. They start high so they never meet the small fixed ids of the
 * editor's title, content and section rows.
 */
public final class IdGenerator {
    public static final AtomicLong counter = new AtomicLong(1000000L);
}
