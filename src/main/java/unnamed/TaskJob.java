/*
 * Extends d80 with a parent Job2 and a childCancelled callback that receives the cause.
 */
package unnamed;

public interface TaskJob extends d80 {
    Job2 getParent();
    boolean childCancelled(Throwable cause);
}
