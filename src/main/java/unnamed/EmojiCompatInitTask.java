/*
 * A Runnable whose kind picks its work: kind 0 loads EmojiSupport inside a trace section, and any
 * other kind increments Flag.counter.
 */
package unnamed;

import android.os.Trace;

public final class EmojiCompatInitTask implements Runnable {
   public final byte kind;

   public EmojiCompatInitTask(byte kind) {
      this.kind = kind;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0:
            try {
               int traceLevel = TraceConfig.level;
               Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
               // Loading runs only if an EmojiSupport instance already exists; otherwise the task
               // only opens and closes the trace section.
               if (EmojiSupport.instance != null) {
                  EmojiSupport.get().load();
               }
            } finally {
               // The section is closed in finally, so it ends even when load throws.
               Trace.endSection();
            }
            break;
         case 1:
            Flag.counter.incrementAndGet();
            break;
         default:
            Flag.counter.incrementAndGet();
      }
   }
}
