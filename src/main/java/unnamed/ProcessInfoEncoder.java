/*
 * Writes a process-details record into an encoding context as four named fields: the process name
 * as an object, pid and importance as ints, and the default-process flag as a boolean. A shared
 * instance and its keys are static constants. encode casts its two arguments, throwing
 * ClassCastException for other types.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements EncoderConfig {
    public static final ProcessInfoEncoder instance = new ProcessInfoEncoder();
    public static final FieldKey processNameKey = FieldKey.named("processName");
    public static final FieldKey pidKey = FieldKey.named("pid");
    public static final FieldKey importanceKey = FieldKey.named("importance");
    public static final FieldKey defaultProcessKey = FieldKey.named("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessDetails processDetails = (ProcessDetails) obj;
        EncodingContext encodingContext = (EncodingContext) obj2;
        encodingContext.put(processNameKey, processDetails.processName);
        encodingContext.putInt(pidKey, processDetails.pid);
        encodingContext.putInt(importanceKey, processDetails.importance);
        encodingContext.putBoolean(defaultProcessKey, processDetails.defaultProcess);
    }
}
