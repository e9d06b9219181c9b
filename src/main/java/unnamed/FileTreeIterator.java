/*
 * Lazily walks a file tree from WalkOptions.root, top-down or bottom-up as options.direction
 * selects. A stack of per-directory WalkState objects holds the progress: each step asks the top
 * state for its next file, pops exhausted states and pushes a new state for each subdirectory it
 * meets. hasNext computes ahead and next consumes, both through the shared state byte and current
 * field. remove always throws, since the iterator is read-only.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

public final class FileTreeIterator
implements Iterator, ReadOnlyMarker {
    public File current;
    public final WalkOptions options;
    public final ArrayDeque pending;
    // 0 = not computed, 1 = next file ready, 2 = done, 3 = computing/failed
    public byte state;

    public FileTreeIterator(WalkOptions walkOptions) {
        this.options = walkOptions;
        this.pending = new ArrayDeque();
        File root = (File)walkOptions.root;
        // A directory root gets a direction-specific state and a plain file yields itself through
        // SingleFileState. A path that is neither, such as a missing one, starts in the done state
        // 2.
        if (root.isDirectory()) {
            this.pending.push(this.wrapFile(root));
            return;
        }
        if (root.isFile()) {
            this.pending.push(new SingleFileState(Objects.requireNonNull(root)));
            return;
        }
        this.state = 2;
    }

    public final DirectoryState wrapFile(File file) {
        // Ordinal 0 gives a top-down state and 1 a bottom-up one; any other ordinal goes to
        // AppLog.failNoBranch.
        int n2 = ((WalkDirection) this.options.direction).ordinal();
        if (n2 != 0) {
            if (n2 != 1) {
                AppLog.failNoBranch();
                return null;
            }
            return new BottomUpDirectoryState(Objects.requireNonNull(file));
        }
        return new TopDownDirectoryState(Objects.requireNonNull(file));
    }

    public final boolean computeNext() {
        // The state stays 3 if step throws, so a later hasNext reaches the FAILED branch.
        this.state = 3;
        File file;
        while (true) {
            WalkState walkState = (WalkState)this.pending.peek();
            if (walkState == null) {
                file = null;
                break;
            }
            file = walkState.step();
            if (file == null) {
                this.pending.pop();
                continue;
            }
            // A file is returned when it is the current state's own root, is not a directory, or
            // the stack is full. Any other subdirectory is descended into by pushing its own
            // state, which then decides when that directory itself is reported.
            if (file.equals(walkState.root) || !file.isDirectory() || this.pending.size() >= Integer.MAX_VALUE) break;
            this.pending.push(this.wrapFile(file));
        }
        if (file != null) {
            this.current = file;
            this.state = 1;
            return true;
        }
        this.state = 2;
        return false;
    }

    @Override
    public final boolean hasNext() {
        byte currentState = this.state;
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState != 2) {
                    Preconditions.fail("hasNext called when the iterator is in the FAILED state.");
                    return false;
                }
                return false;
            }
            return true;
        }
        return this.computeNext();
    }

    @Override
    public final Object next() {
        byte currentState = this.state;
        if (currentState == 1) {
            // Resetting to 0 makes the following hasNext or next compute a new file.
            this.state = 0;
            return this.current;
        }
        // Any state other than 1 or 2 computes on demand; the done state, or a walk with nothing
        // left, ends in failNoSuchElement.
        if (currentState != 2 && this.computeNext()) {
            this.state = 0;
            return this.current;
        }
        ComponentFactory.failNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
