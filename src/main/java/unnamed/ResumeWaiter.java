/*
 * Conditional insert into a job's node list that only goes ahead while the parent job is still in
 * the expected state. getResult makes that decision. linkNode then replaces this operation's
 * marker in the affected node's next pointer with either the new node or the saved next node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeWaiter extends AtomicOperation {
    public final StatefulJob parentJob;
    public final IncompleteState expectedState;
    public final JobListNode node;
    public LinkedNode nextNode;

    public ResumeWaiter(JobListNode node, StatefulJob parentJob, IncompleteState expectedState) {
        this.parentJob = parentJob;
        this.expectedState = expectedState;
        this.node = node;
    }

    @Override
    public final void linkNode(Object affectedNode, Object failure) {
        LinkedNode affected = (LinkedNode) affectedNode;
        boolean success = failure == null;
        LinkedNode newNode = this.node;
        // On success the new node is linked in, and on failure the saved next node is put back.
        LinkedNode update = success ? newNode : this.nextNode;
        if (update != null) {
            // Swing the affected node's next pointer away from this operation, unless another thread already did.
            AtomicReferenceFieldUpdater nextUpdater = LinkedNode.NEXT;
            while (!nextUpdater.compareAndSet(affected, this, update)) {
                // If another thread already replaced the marker, this operation leaves the pointer
                // alone.
                if (nextUpdater.get(affected) != this) {
                    return;
                }
            }
            // completeAdd links the new node to the node that followed it, so nextNode must be set
            // before this point.
            if (success) {
                LinkedNode next = this.nextNode;
                next.getClass();
                newNode.completeAdd(next);
            }
        }
    }

    @Override
    public final JobState getResult(Object affectedNode) {
        // Any state other than the expected one, compared by identity, makes the insert fail.
        if (this.parentJob.getState() != this.expectedState) {
            return Markers.CONDITION_FALSE;
        }
        return null;
    }
}
