/*
 * Privileged action that collects the enum-constant fields of a class and makes them accessible
 * for reflection.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

public final class EnumFieldsAction implements PrivilegedAction {
    public final Class enumClass;

    public EnumFieldsAction(Class enumClass) {
        this.enumClass = enumClass;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        Field[] declaredFields = this.enumClass.getDeclaredFields();
        ArrayList arrayList = new ArrayList(declaredFields.length);
        for (Field field : declaredFields) {
            // getDeclaredFields also returns other fields of the class; isEnumConstant keeps only
            // the constants.
            if (field.isEnumConstant()) {
                arrayList.add(field);
            }
        }
        Field[] fields = (Field[]) arrayList.toArray(new Field[0]);
        // Makes every collected field accessible in one call; a refusal surfaces as an exception
        // from setAccessible.
        AccessibleObject.setAccessible(fields, true);
        return fields;
    }
}
