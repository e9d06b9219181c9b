/*
 * Turns a ShapeModel and a rectangle into one outline Path, drawing the corners clockwise from the
 * top-right and joining them with straight edges. The first pass of appendPath works out two
 * transforms per corner: an edge transform placed at the rectangle corner, and a corner transform
 * placed where that corner's outline ends. The second pass draws each corner and then the edge to
 * the next corner's start. Edges that overlap a corner outline go into a separate path that is
 * unioned in at the end. The scratch paths, points and matrices are fields reused on every call,
 * so one instance must not build two shapes at once.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapePathBuilder {
    public final Matrix[] cornerTransforms;
    /**
     * Index order throughout: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left.
     */
    public final ShapeOutline[] cornerPaths = new ShapeOutline[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path boundsPath = new Path();
    public final ShapeOutline tempEdge = new ShapeOutline();
    public final float[] tempPoints = new float[2];
    public final float[] tempEdgePoints = new float[2];
    public final Path tempPath = new Path();
    public final Path tempEdgeClipPath;
    public final Matrix[] edgeTransforms = new Matrix[4];

    public ShapePathBuilder() {
        this.cornerTransforms = new Matrix[4];
        this.tempEdgeClipPath = new Path();

        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapeOutline();
            this.edgeTransforms[i] = new Matrix();
            this.cornerTransforms[i] = new Matrix();
        }
    }

    public final void appendPath(ShapeModel shapePath, float interpolation, RectF bounds, PathListener debugListener, Path path) {
        boolean isEdgeVisible;
        // The output path is rewound, so any previous content in it is discarded.
        path.rewind();
        Path edges = this.edgePath;
        edges.rewind();
        Path boundsOutline = this.boundsPath;
        boundsOutline.rewind();
        // boundsPath holds the plain rectangle, which is later subtracted from an overlapping
        // edge's clip path.
        boundsOutline.addRect(bounds, Path.Direction.CW);
        int index = 0;
        while (index < 4) {
            CornerShape cornerShape = null;
            CornerRadius cornerSize = null;
            switch (index) {
                case 1:
                    cornerShape = shapePath.bottomRightCorner;
                    cornerSize = shapePath.bottomRightCornerSize;
                    break;
                case 2:
                    cornerShape = shapePath.bottomLeftCorner;
                    cornerSize = shapePath.bottomLeftCornerSize;
                    break;
                case 3:
                    cornerShape = shapePath.topLeftCorner;
                    cornerSize = shapePath.topLeftCornerSize;
                    break;
                default:
                    cornerShape = shapePath.topRightCorner;
                    cornerSize = shapePath.topRightCornerSize;
                    break;
            }
            ShapeOutline corner = this.cornerPaths[index];
            cornerShape.getClass();
            // The corner size is resolved against the bounds, and the corner shape writes its
            // outline into this slot's ShapeOutline, with interpolation passed through.
            cornerShape.applyToOutline(corner, interpolation, cornerSize.resolve(bounds));
            float cornerNumber = (float) (index + 1);
            // Rotation grows by a quarter turn per corner: 90 for top-right, 180 for bottom-right,
            // 270 for bottom-left and 360 for top-left.
            float angle = cornerNumber * 90.00000f;
            this.edgeTransforms[index].reset();
            PointF point = this.tempPoint;
            switch (index) {
                case 1:
                    point.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    point.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    point.set(bounds.left, bounds.top);
                    break;
                default:
                    point.set(bounds.right, bounds.top);
                    break;
            }
            Matrix[] edgeTransforms = this.edgeTransforms;
            Matrix edgeTransform = edgeTransforms[index];
            // Because the rotation is pre-applied after the translation is set, points are rotated
            // first and then moved to the rectangle corner.
            edgeTransform.setTranslate(point.x, point.y);
            edgeTransforms[index].preRotate(angle);
            float[] points = this.tempPoints;
            ShapeOutline cornerPath = this.cornerPaths[index];
            points[0] = cornerPath.endX;
            points[1] = cornerPath.endY;
            edgeTransforms[index].mapPoints(points);
            this.cornerTransforms[index].reset();
            Matrix[] cornerTransforms = this.cornerTransforms;
            // The corner transform sits at the mapped end point of the corner outline with the
            // same rotation, so the following edge starts where the corner stops.
            cornerTransforms[index].setTranslate(points[0], points[1]);
            cornerTransforms[index].preRotate(angle);
            ++index;
        }

        int i = 0;
        while (i < 4) {
            ShapeOutline outline = this.cornerPaths[i];
            outline.getClass();

            float[] points = this.tempPoints;
            float startY = outline.startY;
            points[0] = 0.0f;
            points[1] = startY;
            this.edgeTransforms[i].mapPoints(points);

            if (i == 0) {
                // Only the first corner starts a new contour; each later corner connects to the
                // previous point with a straight line.
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[0], points[1]);
            }

            outline.applyToPath(this.edgeTransforms[i], path);

            // With a listener present, the corner's shadow operations and a copy of its transform
            // are stored in slot i of the drawable, and dirty flag i is cleared. Edges use flags 4
            // to 7 further down.
            if (debugListener != null) {
                ShapeOutline cornerOutline = this.cornerPaths[i];
                Matrix edgeTransform = this.edgeTransforms[i];
                ShadowShapeDrawable shadowDrawable = (ShadowShapeDrawable) debugListener.target;
                shadowDrawable.shadowDirty.set(i, false);
                ShadowOperation[] cornerShadowOperations = shadowDrawable.cornerShadowOperations;
                cornerOutline.addShadowOperation(cornerOutline.endShadowAngle);
                Matrix transform = new Matrix(edgeTransform);
                ArrayList shadowOperations = new ArrayList(cornerOutline.shadowOperations);
                cornerShadowOperations[i] = new MatrixShadowOperation(shadowOperations, transform);
            }

            // The modulo wraps the last corner back to 0, so the top-left edge runs to the
            // top-right corner.
            int nextIndex = (i + 1) % 4;
            ShapeOutline cornerPath = this.cornerPaths[i];
            float[] tempPoints = this.tempPoints;
            tempPoints[0] = cornerPath.endX;
            tempPoints[1] = cornerPath.endY;
            this.edgeTransforms[i].mapPoints(tempPoints);

            ShapeOutline cornerPath2 = this.cornerPaths[nextIndex];
            cornerPath2.getClass();
            float zeroLength = cornerPath2.startY;
            float[] tempEdgePoints = this.tempEdgePoints;
            tempEdgePoints[0] = 0.0f;
            tempEdgePoints[1] = zeroLength;
            this.edgeTransforms[nextIndex].mapPoints(tempEdgePoints);

            // correctedAngleDegrees holds the gap between this corner's end and the next corner's
            // start, shortened by 0.001 and clamped at zero. Example: a gap of 10 gives 9.999, and
            // a gap of 0.0005 gives 0.
            float correctedAngleDegrees = (float) Math.hypot(tempPoints[0] - tempEdgePoints[0], tempPoints[1] - tempEdgePoints[1]);
            correctedAngleDegrees = Math.max(correctedAngleDegrees - 0.001f, 0.0f);

            ShapeOutline cornerPath3 = this.cornerPaths[i];
            float[] points3 = this.tempPoints;
            points3[0] = cornerPath3.endX;
            points3[1] = cornerPath3.endY;
            this.edgeTransforms[i].mapPoints(points3);

            float distanceToCenter = (i == 1 || i == 3) ? Math.abs(bounds.centerX() - points3[0]) : Math.abs(bounds.centerY() - points3[1]);

            ShapeOutline edgeOperation = this.tempEdge;
            edgeOperation.reset(0.0f, 270.0f, 0.0f);

            // The edge is a single straight segment of that length, drawn in the corner
            // transform's rotated frame.
            edgeOperation.lineTo(correctedAngleDegrees, 0.0f);

            Path edgeClipPath = this.tempPath;
            edgeClipPath.reset();
            edgeOperation.applyToPath(this.cornerTransforms[i], edgeClipPath);

            // The edge is handled separately when its clip path overlaps this corner's outline or
            // the next corner's outline.
            isEdgeVisible = isEdgeVisible(edgeClipPath, i) || isEdgeVisible(edgeClipPath, nextIndex);

            if (isEdgeVisible) {
                // An overlapping edge is drawn into edges instead of the outline; a
                // non-overlapping edge simply continues the main path.
                edgeClipPath.op(edgeClipPath, this.boundsPath, Path.Op.DIFFERENCE);
                tempPoints[0] = 0.0f;
                tempPoints[1] = edgeOperation.startY;
                this.cornerTransforms[i].mapPoints(tempPoints);
                edges.moveTo(tempPoints[0], tempPoints[1]);
                edgeOperation.applyToPath(this.cornerTransforms[i], edges);
            } else {
                edgeOperation.applyToPath(this.cornerTransforms[i], path);
            }

            if (debugListener != null) {
                Matrix cornerTransform = this.cornerTransforms[i];
                ShadowShapeDrawable shadowDrawable = (ShadowShapeDrawable) debugListener.target;
                shadowDrawable.shadowDirty.set(i + 4, false);
                ShadowOperation[] edgeShadowOperations = shadowDrawable.edgeShadowOperations;
                edgeOperation.addShadowOperation(edgeOperation.endShadowAngle);
                Matrix matrix5 = new Matrix(cornerTransform);
                ArrayList arrayList = new ArrayList(edgeOperation.shadowOperations);
                edgeShadowOperations[i] = new MatrixShadowOperation(arrayList, matrix5);
            }

            i = (i + 1);
        }

        // Both paths are closed, and edges is joined to the outline by union only when it holds
        // something.
        path.close();
        edges.close();

        if (!edges.isEmpty()) {
            path.op(edges, Path.Op.UNION);
        }
    }

    /**
     * Draws corner i's outline into the scratch clip path and replaces the given path in place
     * with its intersection with that outline. Returns true when the intersection's bounds are not
     * empty, so callers must not need the original path afterwards.
     */
    public final boolean isEdgeVisible(Path path, int i) {
        Path tempEdgeClipPath = (Path) this.tempEdgeClipPath;
        tempEdgeClipPath.reset();
        this.cornerPaths[i].applyToPath(this.edgeTransforms[i], tempEdgeClipPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        tempEdgeClipPath.computeBounds(rectF, true);
        path.op(tempEdgeClipPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        if (!rectF.isEmpty()) {
            return true;
        }
        return rectF.width() > 1.0f && rectF.height() > 1.0f;
    }
}
