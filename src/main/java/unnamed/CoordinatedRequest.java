/*
 * Coordinates a primary request and a fallback request. begin starts only the primary, and the
 * fallback is started only after the primary reports failure. Status changes from either child go
 * through this coordinator, which records them and passes them on to an optional parent
 * coordinator. Every state read or change except isEquivalentTo holds the shared lock. Example:
 * primary begins (1), fails (5, fallback set to 1 and begun), fallback succeeds (4), after which
 * isComplete is true and the fallback may notify cleared.
 */
package unnamed;

/**
 * Runs the primary request and, once it has failed, the fallback request held in thumbnail.
 * Status 1 is running, 2 paused, 3 cleared, 4 succeeded and 5 failed.
 */
public final class CoordinatedRequest implements LoadCoordinator, LoadRequest {
    public volatile LoadRequest thumbnail;
    public volatile LoadRequest primary;
    /**
     * Supplied by the caller rather than created here, so a parent and its children can share one
     * monitor.
     */
    public final Object lock;
    public final LoadCoordinator parent;
    public int primaryStatus;
    public int thumbnailStatus;

    /**
     * Both statuses start cleared; primary and thumbnail are not set here and must be assigned
     * before any other method, since every method dereferences them.
     */
    public CoordinatedRequest(Object root, LoadCoordinator parent) {
        this.primaryStatus = 3;
        this.thumbnailStatus = 3;
        this.lock = root;
        this.parent = parent;
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (this.lock) {
            return (this.primary.isAnyResourceSet() || this.thumbnail.isAnyResourceSet());
        }
    }

    @Override
    public final boolean isEquivalentTo(LoadRequest other) {
        if (!(other instanceof CoordinatedRequest)) {
            return false;
        }
        CoordinatedRequest that = (CoordinatedRequest) other;
        return this.primary.isEquivalentTo(that.primary) && this.thumbnail.isEquivalentTo(that.thumbnail);
    }

    @Override
    public final boolean canSetImage(LoadRequest chosen) {
        synchronized (this.lock) {
            // Only the primary may set an image, even after it has failed, and only when the
            // parent, if any, also agrees.
            return (this.parent == null || this.parent.canSetImage(this)) && (chosen.equals(this.primary));
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.primaryStatus = 3;
            this.primary.clear();
            // The primary is always cleared, but the fallback only if it has left the cleared
            // status, so a fallback that never started is not touched.
            if (this.thumbnailStatus != 3) {
                this.thumbnailStatus = 3;
                this.thumbnail.clear();
            }
        }
    }

    @Override
    public final boolean canNotifyCleared(LoadRequest request) {
        synchronized (this.lock) {
            if (this.parent != null && !this.parent.canNotifyCleared(this)) {
                return false;
            }
            // Until the primary fails, only the primary may report being cleared; after that only
            // the fallback, and only once it has succeeded or failed.
            if (this.primaryStatus != 5) {
                return request.equals(this.primary);
            }
            return request.equals(this.thumbnail) && (this.thumbnailStatus == 4 || this.thumbnailStatus == 5);
        }
    }

    @Override
    public final void onRequestFailed(LoadRequest request) {
        synchronized (this.lock) {
            // A fallback failure is the final failure and is passed to the parent; a primary
            // failure is not reported upward but instead starts the fallback unless it is already
            // running.
            if (request.equals(this.thumbnail)) {
                this.thumbnailStatus = 5;
                if (this.parent != null) {
                    this.parent.onRequestFailed(this);
                }
                return;
            }
            this.primaryStatus = 5;
            if (this.thumbnailStatus != 1) {
                this.thumbnailStatus = 1;
                this.thumbnail.begin();
            }
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(LoadRequest request) {
        synchronized (this.lock) {
            return (this.parent == null || this.parent.canNotifyStatusChanged(this));
        }
    }

    @Override
    public final void onRequestSuccess(LoadRequest request) {
        synchronized (this.lock) {
            // The parent is told of every success, even from a request that matches neither child.
            if (request.equals(this.primary)) {
                this.primaryStatus = 4;
            } else if (request.equals(this.thumbnail)) {
                this.thumbnailStatus = 4;
            }
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public final LoadCoordinator getRoot() {
        synchronized (this.lock) {
            // Follows parent links upward until a coordinator without a parent is reached.
            return this.parent != null ? this.parent.getRoot() : this;
        }
    }

    @Override
    public final boolean isCleared() {
        synchronized (this.lock) {
            return this.primaryStatus == 3 && this.thumbnailStatus == 3;
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Only running children are paused; finished, failed or cleared ones keep their
            // status.
            if (this.primaryStatus == 1) {
                this.primaryStatus = 2;
                this.primary.pause();
            }
            if (this.thumbnailStatus == 1) {
                this.thumbnailStatus = 2;
                this.thumbnail.pause();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            return this.primaryStatus == 1 || this.thumbnailStatus == 1;
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // Calling begin again while the primary runs does nothing, and the fallback is never
            // started from here.
            if (this.primaryStatus != 1) {
                this.primaryStatus = 1;
                this.primary.begin();
            }
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.primaryStatus == 4 || this.thumbnailStatus == 4;
        }
    }
}
