/*
 * Wraps an Appendable so that every line written through it begins with two spaces. atLineStart
 * records whether the last write ended in a newline, and the next append writes the indent first
 * and clears it.
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
    /**
     * Starts true, so the first write is indented too.
     */
    public boolean atLineStart = true;
    public final Appendable out;

    public IndentingAppendable(Appendable appendable) {
        this.out = appendable;
    }

    @Override // java.lang.Appendable
    public final Appendable append(char c) throws IOException {
        boolean z = this.atLineStart;
        Appendable appendable = this.out;
        boolean z2 = false;
        if (z) {
            this.atLineStart = false;
            appendable.append("  ");
        }
        if (c == '\n') {
            z2 = true;
        }
        this.atLineStart = z2;
        appendable.append(c);
        return this;
    }

    @Override // java.lang.Appendable
    public final Appendable append(CharSequence charSequence) throws IOException {
        if (charSequence == null) {
            // Null is written as empty text, which still emits any pending indent.
            charSequence = "";
        }
        append(charSequence, 0, charSequence.length());
        return this;
    }

    @Override // java.lang.Appendable
    public final Appendable append(CharSequence charSequence, int i, int i2) throws IOException {
        boolean z = false;
        if (charSequence == null) {
            charSequence = "";
        }
        boolean z2 = this.atLineStart;
        Appendable appendable = this.out;
        if (z2) {
            this.atLineStart = false;
            appendable.append("  ");
        }
        // Only the last character of the written range decides the flag, so a newline inside a
        // chunk does not indent the text after it.
        if (charSequence.length() > 0 && charSequence.charAt(i2 - 1) == '\n') {
            z = true;
        }
        this.atLineStart = z;
        appendable.append(charSequence, i, i2);
        return this;
    }
}
