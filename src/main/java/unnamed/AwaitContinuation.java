/*
 * Supplies the cancellation cause for a continuation that awaits a job's result. It prefers the
 * job's own failure, its root cause while finishing or its recorded exception once completed, and
 * falls back to the parent's cancellation exception.
 */
package unnamed;

public final class AwaitContinuation extends CancellableContinuationImpl {
   public final JobSupport job;

   public AwaitContinuation(Continuation delegate, JobSupport job) {
      super(1, delegate);
      this.job = job;
   }

   @Override
   public final String nameString() {
      return "AwaitContinuation";
   }

   @Override
   public final Throwable getContinuationCancellationCause(JobSupport parent) {
      // The job's state is read once, so both checks below see the same snapshot. A finishing job
      // with no root cause yet drops through to the next check.
      Object state = this.job.getState();
      if (state instanceof JobSupport.Finishing) {
         Throwable rootCause = ((JobSupport.Finishing) state).getRootCause();
         if (rootCause != null) {
            return rootCause;
         }
      }

      if (state instanceof CompletedExceptionally) {
         return ((CompletedExceptionally) state).cause;
      } else {
         // Reached when the job has neither a root cause nor an exceptional completion, for
         // example while still active.
         return parent.getCancellationException();
      }
   }
}
