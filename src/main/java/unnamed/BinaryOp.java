package unnamed;

/**
 * The list diffs' item comparators (kotlin Function2): 0 and 1 compare checklist rows by key and by
 * equals, 5 and 6 attachment-grid elements by row index and by equals. Its other opcodes were
 * kotlinx coroutine-context folds, uncalled: they stand in BinaryOpLibraryInternals.
 */
public final class BinaryOp extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final BinaryOp SAME_REFERENCE = new BinaryOp(2, (byte) 0);
    public static final BinaryOp SAME_VALUE = new BinaryOp(2, (byte) 1);
    public static final BinaryOp LONG_EQUALS = new BinaryOp(2, (byte) 5);
    public static final BinaryOp LONG_PAIR_EQUALS = new BinaryOp(2, (byte) 6);
    public final byte opcode;

    public BinaryOp(int arity, byte opcode) { super(arity); this.opcode = opcode; }

    @Override
    public final Object invoke(Object first, Object second) {
        byte id = this.opcode;

        switch (id) {
            case 0: {
                ComparableEntry m1 = (ComparableEntry) first;
                ComparableEntry m2 = (ComparableEntry) second;
                m1.getClass();
                m2.getClass();
                return m1.key() == m2.key();
            }
            case 1: {
                ComparableEntry m1 = (ComparableEntry) first;
                ComparableEntry m2 = (ComparableEntry) second;
                m1.getClass();
                m2.getClass();
                return m1.equals(m2);
            }
            case 5: {
                IndexedElement q1 = (IndexedElement) first;
                IndexedElement q2 = (IndexedElement) second;
                q1.getClass();
                q2.getClass();
                return q1.element == q2.element;
            }
            default: {
                // 6 (LONG_PAIR_EQUALS)
                IndexedElement q1 = (IndexedElement) first;
                IndexedElement q2 = (IndexedElement) second;
                q1.getClass();
                q2.getClass();
                return q1.equals(q2);
            }
        }
    }
}
