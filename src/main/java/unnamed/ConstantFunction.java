/*
 * Script function that ignores its context and arguments and returns a fixed result chosen by
 * typeCode.
 */
package unnamed;

import java.util.List;

public final class ConstantFunction extends NamedFunction {

    public final byte typeCode;

    public ConstantFunction(String name, byte code) {
        super(name);
        this.typeCode = code;
    }

    @Override
    public final ScriptValue call(ScriptContext context, List args) {
        UndefinedValue undefined = ScriptValue.UNDEFINED;
        // Code 0 gives the number 0.0, codes 2 and 3 give this function object itself, and 1 or
        // any other code gives undefined.
        switch (typeCode) {
            case 0:
                return new NumberValue(0.0);
            case 1:
                return undefined;
            case 2:
            case 3:
                return this;
            default:
                return undefined;
        }
    }
}
