/*
 * Carries the state of a suspended attachment upload across resumptions. The file list, the
 * current file and the label survive each suspension, and a resumption re-enters the helper's
 * upload method.
 */
package unnamed;

import com.google.api.services.drive.model.File;

import java.util.List;

public final class DriveContinuation extends ContinuationImpl {
   public Object owner;
   public int label;
   public Object result;
   public List files;
   public File file;
   public final NoteSyncHelper this$0;

   public DriveContinuation(NoteSyncHelper helper, ContinuationImpl completion) {
      super(completion);
      this.this$0 = helper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The null arguments are passed because the helper resumes from the state saved in this
      // continuation rather than from fresh inputs.
      return this.this$0.uploadMissingAttachments(null, null, this);
   }
}
