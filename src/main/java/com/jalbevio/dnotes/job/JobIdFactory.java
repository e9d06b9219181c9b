package com.jalbevio.dnotes.job;

/**
 * Job ids of the app's JobIntentServices; JobIntentService needs one fixed id per service.
 */
public final class JobIdFactory {
    private JobIdFactory() {
    }

    public static int createId(Builder builder) {
        return builder.id;
    }

    /**
     * The automatic local backup's job.
     */
    public static final class Builder {
        final int id = 1001;
    }
}
