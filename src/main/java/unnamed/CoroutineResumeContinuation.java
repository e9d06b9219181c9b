/*
 * Resumes a suspended sync operation by re-entering the owner's sync method with itself as the
 * continuation, which holds the resumed result and the state label.
 */
package unnamed;

public final class CoroutineResumeContinuation extends ContinuationImpl {
   public final NoteBackupTask owner;
   public Object result;
   public int label;

   public CoroutineResumeContinuation(NoteBackupTask owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells the re-entered state machine that this is a resumption, not a
      // fresh call.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.performSync(this);
      // A value that is not the suspension marker is wrapped in a Result.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
   }
}
