/*
 * Maps each BooleanOperator ordinal to a switch index (AND 1, NOT 2, OR 3), with unset slots left
 * at 0. Each assignment catches NoSuchFieldError, so a constant missing at run time is skipped.
 */
package unnamed;

public abstract class OperatorSwitchMap {
    public static final int[] $SwitchMap$unnamed$BooleanOperator = new int[BooleanOperator.values().length];

    static {
        try {
            $SwitchMap$unnamed$BooleanOperator[BooleanOperator.AND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$BooleanOperator[BooleanOperator.NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$BooleanOperator[BooleanOperator.OR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
