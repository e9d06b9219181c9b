package com.jalbevio.dnotes;

// Library internals that were inlined into BackupActivity.handleAutoSyncCompletedEvent:
// UserRecoverableAuthException.getIntent() (play-services-auth) and EventBus.removeStickyEvent()
// (greenrobot EventBus). BackupActivity now calls those public methods; the inlined bodies are
// kept here, unchanged, out of the build (see /work/scan/exclude.txt).
public final class BackupActivityLibraryInternals {

    public final Intent recoveryIntent(Throwable syncError) {
                        final UserRecoverableAuthException authException = ((UserRecoverableAuthIOException)syncError).b_3();
                        final Intent recoveryIntent = authException.m;
                        Intent intent;
                        if (recoveryIntent == null) {
                            final int type = Strings.ordinal(authException.n);
                            if (type != 0) {
                                if (type != 1) {
                                    if (type == 2) {
                                        Log.e("Auth", "this instantiation of UserRecoverableAuthException doesn't support an Intent.");
                                    }
                                }
                                else {
                                    Log.e("Auth", "This shouldn't happen. Gms API throwing this exception should support the recovery Intent.");
                                }
                            }
                            else {
                                Log.w("Auth", "Make sure that an intent was provided to class instantiation.");
                            }
                            intent = null;
                        }
                        else {
                            intent = new Intent(recoveryIntent);
                        }
        return intent;
    }

    public final void removeStickyEvent(SyncEvent syncEvent) {
        final EventDispatcher eventDispatcher = this.eventDispatcher;
        final ConcurrentHashMap stickyEvents = eventDispatcher.stickyEvents;
        // The sticky SyncEvent is removed only if it is still this same event, under the map's
        // lock. A newer event posted in the meantime is kept for the next delivery.
        synchronized (stickyEvents) {
            if (syncEvent.equals(eventDispatcher.stickyEvents.get(SyncEvent.class))) {
                eventDispatcher.stickyEvents.remove(SyncEvent.class);
            }
        }
    }
}
