/*
 * Groups shadow operations so they draw as one; draw runs each stored operation in list order on
 * the same canvas, renderer and elevation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class ShadowOpGroup extends ShadowOperation {
    public final ArrayList operations;
    public final Matrix matrix;

    public ShadowOpGroup(ArrayList arrayList, Matrix matrix) {
        this.operations = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix itemsMatrix, ShadowPainter shadowRenderer, int shadowElevation, Canvas canvas) {
        ArrayList list = this.operations;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object operation = list.get(i);
            // Children receive the group's own matrix rather than the itemsMatrix passed in.
            i++;
            ((ShadowOperation) operation).draw(this.matrix, shadowRenderer, shadowElevation, canvas);
        }
    }
}
