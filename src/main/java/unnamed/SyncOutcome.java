package unnamed;

/**
 * What one auto-sync run ends with: SyncCompleted, SyncFailure or Retry.
 */
public abstract class SyncOutcome {
}
