package unnamed;

import android.view.View;

import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.EditorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class TaskFunction implements Transformer {
    public final byte kind;

    public TaskFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object arg) {
        byte kind = this.kind;
        UnitSingleton unit = UnitSingleton.INSTANCE;

        switch (kind) {
            case 0: {
                View view = (View) arg;
                // static read keeps the activity class initialized
                int marker = BackupActivity.INIT_MARKER;
                return unit;
            }

            case 1: {
                View view = (View) arg;
                int marker = BackupActivity.INIT_MARKER;
                return unit;
            }

            case 2: {
                View view = (View) arg;
                return unit;
            }

            case 3: {
                Exception e = (Exception) arg;
                int mode = EditorActivity.DEFAULT_MODE;
                Logger2.error("EditorActivity", "Could not start media player", e);
                return unit;
            }

            case 4:
                ((ResultHolder) arg).getClass();
                return null;

            case 5:
                ((Exception) arg).getClass();
                return unit;

            case 6:
                arg.getClass();
                return Compat.instance.currentValue() + 65536;

            case 7:
                if (((Integer) arg).intValue() != 3) {
                    SnackbarHelper.current = null;
                }
                return unit;

            case 8: {
                String text = (String) arg;
                text.getClass();
                UUID result = null;
                try {
                    result = UUID.fromString(text);
                } catch (IllegalArgumentException e) {
                    String.format("Could not convert '%s' uuid", Arrays.copyOf(new Object[]{text}, 1));
                    Logger2.warn();
                }
                return result;
            }

            case 9:
                return ((UUID) arg) != null;

            default: {
                List list = (List) arg;
                list.getClass();
                Iterable iterable = (Iterable) list;
                ArrayList destination = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
                for (WorkRecord workInfo : (Iterable<WorkRecord>) iterable) {
                    WorkState state;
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
