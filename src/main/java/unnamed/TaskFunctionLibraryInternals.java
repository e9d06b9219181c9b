/*
 * Turns one argument into a result chosen by the kind byte. Kinds 4 and 6 check the argument for
 * null, and kind 7 may clear the current snackbar. Any other kind maps a list of work records to a
 * list of id and state pairs.
 */
package unnamed;

import android.view.View;

import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.EditorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Moved out of TaskFunction: kinds that nothing in the app constructs and that read library or
 * missing types (a null-check lambda on ResultHolder, the fragment id generator, the Snackbar
 * manager reset, the WorkManager WorkInfo state mapping), unchanged. Not built.
 */
final class TaskFunctionLibraryInternals {
    @Override
    public final Object transform(Object arg) {
        byte kind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (kind) {
            case 4:
                ((ResultHolder) arg).getClass();
                return null;

            case 6:
                arg.getClass();
                // Adds 65536 to the current value, so a current value of 5 returns 65541.
                return Compat.instance.currentValue() + 65536;

            case 7:
                // Any integer other than 3 clears SnackbarHelper.current. A null argument throws
                // on unboxing.
                if (((Integer) arg).intValue() != 3) {
                    SnackbarHelper.current = null;
                }
                return unit;

            default: {
                List list = (List) arg;
                list.getClass();
                Iterable iterable = (Iterable) list;
                // The destination is presized from the iterable's size, or from a default when
                // that size is not known.
                ArrayList destination = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
                for (WorkRecord workInfo : (Iterable<WorkRecord>) iterable) {
                    WorkState state;
                    // Ordinals 2, 3 and 5 all become FINISHED, so ordinal 3 yields FINISHED and
                    // ordinal 4 yields BLOCKED.
                    switch (StateOrdinals.ordinalOf(workInfo.state)) {
                        case 0:
                            state = WorkState.ENQUEUED;
                            break;

                        case 1:
                            state = WorkState.RUNNING;
                            break;

                        case 2:
                        case 3:
                            state = WorkState.FINISHED;
                            break;

                        case 4:
                            state = WorkState.BLOCKED;
                            break;

                        case 5:
                            state = WorkState.FINISHED;
                            break;

                        default:
                            // One unmatched ordinal makes the whole call return null and drops any
                            // statuses already added.
                            AppLog.noMatchingBranch();
                            return null;
                    }

                    destination.add(new WorkStatus(Objects.requireNonNull(workInfo.id.toString()), state));
                }
                return destination;
            }
        }
    }
}
