/*
 * Asks for an in-app review and returns a task for the outcome. When the review service has no
 * connector, which the log ties to a missing or unofficial Play Store app, the task comes back
 * already failed with a ReviewException. Otherwise a request is posted to the connector's handler,
 * and the task completes later through the callback that shares its completion source.
 */
package com.jalbevio.dnotes;

/**
 * Play Core's ReviewManager.requestReviewFlow() as it was inlined into MainActivity.onActivityResult
 * (service binding, logging, error codes). MainActivity calls the served library's
 * ReviewManager.requestReviewFlow() instead. Moved here unchanged; this file stays out of the build.
 */
final class MainActivityLibraryInternals {
    static CrashTask requestReviewFlow(Context context) {
        // The only code this method reports; it goes into both the message text and the Status.
        final Integer errorCode = -1;
                    final Object[] args = new Object[1];
                    final ReviewService reviewService = new ReviewService(context);
                    final com.google.android.play.core.review.b reviewInfo = new com.google.android.play.core.review.b(reviewService);
                    final ReviewService service = reviewInfo.a;
                    args[0] = service.packageName;
                    final PlayLogger logger = ReviewService.logger;
                    logger.info("requestInAppReview (%s)", args);
                    final ServiceConnector connector = service.connector;
                    CrashTask task;
                    if (connector == null)
                    {
                        final Object[] noArgs = new Object[0];
                        // 6 is Log.ERROR, so the line is written only when that level is loggable
                        // for the tag.
                        if (Log.isLoggable("PlayCore", 6))
                        {
                            Log.e("PlayCore",
                                    PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version",
                                    noArgs));
                        }
                        final Locale locale = Locale.getDefault();
                        final HashMap messages = ReviewErrorCodes.messages;
                        // For a code absent from messages the detail is empty, giving "Review
                        // Error(-1): "; for a known code it is that code's message followed by a
                        // reference link ending in the code's name.
                        final String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                !messages.containsKey(errorCode) ? ""
                                : (String) messages.get(errorCode)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) ReviewErrorCodes.names.get(errorCode) + ")");
                        final Status status = new Status(-1, message, null, null);
                        final ReviewException ex = new ReviewException(status);
                        task = new CrashTask();
                        // The task fails before it is returned, so listeners the caller adds see
                        // the exception at once.
                        task.setException(ex);
                    }
                    else
                    {
                        final CompletionSourceHolder completionSourceHolder = new CompletionSourceHolder();
                        final ReviewRequestCallback callback = new ReviewRequestCallback(service, completionSourceHolder, completionSourceHolder);
                        // The same holder fills both completion-source slots of the callback and
                        // the request.
                        final ReviewRequestRunnable request = new ReviewRequestRunnable(connector, completionSourceHolder, completionSourceHolder, callback);
                        connector.getHandler().post(request);
                        // Still pending when returned; it completes once the posted request's
                        // callback reports.
                        task = completionSourceHolder.task;
                    }
        return task;
    }
}
