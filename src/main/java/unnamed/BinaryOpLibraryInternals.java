/*
 * A two-argument operation chosen by the opcode byte: invoke switches on it to compare two
 * entries, join a Combinator with a ContextElement, pass an argument through, add one to a count,
 * or check for null. The static fields are ready-made instances, each holding one opcode.
 */
package unnamed;



/**
 * Library code that R8 merged into BinaryOp and that nothing in the app calls; it is kept here, out
 * of the build.
 */
final class BinaryOpLibraryInternals {
    public static final BinaryOp CONSTANT_STRING = new BinaryOp(2, (byte) 2);

    public static final BinaryOp DELEGATE_INVOKE = new BinaryOp(2, (byte) 3);

    public static final BinaryOp BOOLEAN_PASS = new BinaryOp(2, (byte) 4);

    public static final BinaryOp INCREMENT = new BinaryOp(2, (byte) 7);

    public static final BinaryOp PASS_FIRST = new BinaryOp(2, (byte) 8);

    public static final BinaryOp NULL_CHECK = new BinaryOp(2, (byte) 9);

    public static final BinaryOp PASS_CONSTANT = new BinaryOp(2, (byte) 10);

    @Override
    public final Object invoke(Object first, Object second) {
        byte id = this.opcode;

        // Opcodes 0 to 10 each have a case. Any other opcode, such as 11, takes the default
        // branch, which joins the arguments the same way as case 3.
        switch (id) {
            case 0: {
                ComparableEntry m1 = (ComparableEntry) first;
                ComparableEntry m2 = (ComparableEntry) second;
                // The getClass calls throw NullPointerException on a null argument before any
                // comparison is made.
                m1.getClass();
                m2.getClass();
                // Keys are compared with ==, while case 1 compares the whole entries with equals.
                return m1.key() == m2.key();
            }
            case 1: {
                ComparableEntry m1 = (ComparableEntry) first;
                ComparableEntry m2 = (ComparableEntry) second;
                m1.getClass();
                m2.getClass();
                return m1.equals(m2);
            }
            case 2: {
                String s = (String) first;
                ((Number) second).longValue();
                s.getClass();
                // Whatever the arguments, the result is UnitSingleton.INSTANCE.
                return UnitSingleton.INSTANCE;
            }
            case 3:
                return ((Combinator) first).plus((ContextElement) second);
            case 4: {
                Boolean bool = (Boolean) first;
                // Unboxing throws on a null first argument. The element is only cast, and the flag
                // comes back unchanged.
                bool.booleanValue();
                ContextElement element = (ContextElement) second;
                return bool;
            }
            case 5: {
                IndexedElement q1 = (IndexedElement) first;
                IndexedElement q2 = (IndexedElement) second;
                q1.getClass();
                q2.getClass();
                return q1.element == q2.element;
            }
            case 6: {
                IndexedElement q1 = (IndexedElement) first;
                IndexedElement q2 = (IndexedElement) second;
                q1.getClass();
                q2.getClass();
                return q1.equals(q2);
            }
            case 7: {
                int intValue = ((Number) first).intValue();
                ContextElement element = (ContextElement) second;
                // Ignores the element's value, so a fold from 0 over three elements gives 3.
                return intValue + 1;
            }
            case 8: {
                ContextElement element = (ContextElement) second;
                return first;
            }
            case 9:
                // A null first argument leads to a null result. A non-null one goes to
                // NullChecks.throwUnexpected.
                if (first == null) {
                    ContextElement element = (ContextElement) second;
                } else {
                    NullChecks.throwUnexpected();
                }
                return null;
            case 10: {
                // Both arguments are cast, and the state is returned unchanged.
                ContextState state = (ContextState) first;
                ContextElement element = (ContextElement) second;
                return state;
            }
            default:
                return ((Combinator) first).plus((ContextElement) second);
        }
    }
}
