/*
 * Holds a vector image's state (a tree of groups and paths, viewport size, root alpha and named
 * targets) and draws it onto a Canvas. drawChildren walks the group tree depth-first and composes
 * each group's matrix onto its parent's. For every path it then builds a scratch Path from the
 * path's nodes, trims it if needed, and either clips the canvas or fills and strokes it with
 * shared Paints created on first use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorRenderer {
    public static final Matrix identityMatrix = new Matrix();
    public final l42 rootGroup;
    /**
     * Scratch path rebuilt from each path's nodes and trimmed in place before it is mapped.
     */
    public final Path fillPath;
    /**
     * Scratch path that receives fillPath mapped by renderMatrix; this is the path that is
     * clipped, filled and stroked.
     */
    public final Path renderPath;
    public final Matrix renderMatrix = new Matrix();
    public float baseWidth = 0.0F;
    public float baseHeight = 0.0F;
    /**
     * Viewport size in path units. drawChildren divides the target size by these values, so both
     * must be non-zero for the scales to be finite.
     */
    public float viewportWidth = 0.0F;
    public float viewportHeight = 0.0F;
    /**
     * Root alpha in 0..255; setRootAlpha stores values without clamping.
     */
    public int rootAlpha = 255;
    public String rootName = null;
    public Boolean autoMirrored = null;
    /**
     * Maps names to renderer objects; the copy constructor registers the new renderer under its
     * rootName.
     */
    public final g9 namedTargets = new g9(0);
    /**
     * Created on the first trim and reused afterwards, like the two Paints below.
     */
    public PathMeasure pathMeasure;
    public Paint strokePaint;
    public Paint fillPaint;

    public VectorRenderer() {
        rootGroup = new l42();
        fillPath = new Path();
        renderPath = new Path();
    }

    public VectorRenderer(VectorRenderer rhs) {
        // The field initializer has already built namedTargets when this runs, so l42 receives the
        // new renderer's still-empty map.
        rootGroup = new l42(rhs.rootGroup, this.namedTargets);
        fillPath = new Path(rhs.fillPath);
        renderPath = new Path(rhs.renderPath);
        baseWidth = rhs.baseWidth;
        baseHeight = rhs.baseHeight;
        viewportWidth = rhs.viewportWidth;
        viewportHeight = rhs.viewportHeight;
        rootAlpha = rhs.rootAlpha;
        rootName = rhs.rootName;
        String targetName = rhs.rootName;
        // Only a named root is registered, and the value stored is this copy, not rhs.
        if (targetName != null) {
            namedTargets.put(targetName, this);
        }

        autoMirrored = rhs.autoMirrored;
    }

    /**
     * Draws the group and its children on the canvas,
     * scaled from the viewport to the given size.
     */
    public final void drawChildren(l42 groupRenderer, Matrix inMatrix, Canvas canvas, int inViewportWidth, int inViewportHeight) {
        // The group's matrix a is overwritten with the parent matrix times j, so a child group
        // sees the full transform from the root. The group owns a and b, and they are reused on
        // every draw.
        Matrix aboutPoint = groupRenderer.a;
        ArrayList children = groupRenderer.b;
        aboutPoint.set(inMatrix);
        aboutPoint.preConcat(groupRenderer.j);
        // The canvas is saved once per group and restored at the end, so a clip path affects the
        // following siblings and their subtrees within this group but nothing outside it.
        canvas.save();

        for (int index = 0; index < children.size(); ++index) {
            m42 childRenderer = (m42) children.get(index);
            if (childRenderer instanceof l42) {
                drawChildren((l42) childRenderer, aboutPoint, canvas, inViewportWidth, inViewportHeight);
            } else if (childRenderer instanceof n42) {
                n42 pathRenderer = (n42) childRenderer;
                // Viewport-to-target scale: a 24-unit viewport drawn at 48 by 72 pixels gives
                // scaleX 2 and scaleY 3, and min is 2, which later sizes the stroke.
                float scaleX = (float) inViewportWidth / this.viewportWidth;
                float scaleY = (float) inViewportHeight / this.viewportHeight;
                float min = Math.min(scaleX, scaleY);
                Matrix pathMatrix = this.renderMatrix;
                pathMatrix.set(aboutPoint);
                // postScale applies the viewport scale after the group transform, so the group
                // transform stays in viewport units.
                pathMatrix.postScale(scaleX, scaleY);

                // Scale factor of the group matrix, used for the stroke width
                float[] unitVectors = new float[]{0.0F, 1.0F, 1.0F, 0.0F};
                aboutPoint.mapVectors(unitVectors);
                float scale = (float) Math.hypot((double) unitVectors[0], (double) unitVectors[1]);
                float otherScale = (float) Math.hypot((double) unitVectors[2], (double) unitVectors[3]);
                // The determinant divided by the longer mapped unit vector gives the group's
                // linear scale. A uniform scale of 2 maps the vectors to (0,2) and (2,0), which
                // gives |-4| / 2 = 2.
                float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
                float maxScale = Math.max(scale, otherScale);
                float scaleMatrix;
                if (maxScale > (float) 0) {
                    scaleMatrix = Math.abs(crossProduct) / maxScale;
                } else {
                    scaleMatrix = (float) 0;
                }

                // A degenerate matrix (zero determinant or zero-length vectors) skips the path
                // entirely.
                if (scaleMatrix != (float) 0) {
                    Path path = this.fillPath;
                    path.reset();
                    jb1[] nodes = pathRenderer.a;
                    if (nodes != null) {
                        ap2.n(nodes, path);
                    }

                    Path renderedPath = this.renderPath;
                    renderedPath.reset();

                    if (pathRenderer instanceof j42) {
                        Path.FillType fillType;
                        if (pathRenderer.c == 0) {
                            fillType = Path.FillType.WINDING;
                        } else {
                            fillType = Path.FillType.EVEN_ODD;
                        }

                        renderedPath.setFillType(fillType);
                        renderedPath.addPath(path, pathMatrix);
                        // A clip path is never painted; it narrows the canvas clip for whatever is
                        // drawn after it, until restore.
                        canvas.clipPath(renderedPath);
                    } else {
                        k42 fullPath = (k42) pathRenderer;
                        // Trimming runs only when the start differs from 0 or the end from 1.
                        // Offset k shifts both and wraps them modulo 1, so a start of 0.8 and an
                        // end of 0.3 with offset 0.1 become 0.9 and 0.4.
                        if (fullPath.i != (float) 0 || fullPath.j != 1.0F) {
                            float start = (fullPath.i + fullPath.k) % 1.0F;
                            float end = (fullPath.j + fullPath.k) % 1.0F;
                            PathMeasure measure = this.pathMeasure;
                            if (measure == null) {
                                measure = new PathMeasure();
                                this.pathMeasure = measure;
                            }

                            measure.setPath(path, false);
                            float length = measure.getLength();
                            start *= length;
                            end *= length;
                            path.reset();
                            // When the shifted start passes the end, the trim wraps through the
                            // path's end point. Two segments are then appended: from start to
                            // length, then from 0 to end.
                            if (start > end) {
                                measure.getSegment(start, length, path, true);
                                measure.getSegment(0.0F, end, path, true);
                            } else {
                                measure.getSegment(start, end, path, true);
                            }

                            path.rLineTo(0.0F, 0.0F);
                        }

                        renderedPath.addPath(path, pathMatrix);
                        u6 colorFill = fullPath.f;
                        // No shader and color 0 mean no fill at all, so no fill Paint is created.
                        if (((Shader) colorFill.b) == null && colorFill.a == 0) {
                        } else {
                            if (this.fillPaint == null) {
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                this.fillPaint = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }

                            Paint paint = this.fillPaint;
                            Shader gradientShader = (Shader) colorFill.b;
                            if (gradientShader != null) {
                                // Giving the shader pathMatrix keeps the gradient's coordinates
                                // aligned with the path. Alpha then comes from h alone, so an h of
                                // 0.5 rounds to 128.
                                gradientShader.setLocalMatrix(pathMatrix);
                                paint.setShader(gradientShader);
                                paint.setAlpha(Math.round(fullPath.h * 255.0F));
                            } else {
                                paint.setShader(null);
                                paint.setAlpha(255);
                                int color = colorFill.a;
                                float alpha = fullPath.h;
                                PorterDuff.Mode tintMode = r42.v;
                                // The color's alpha is scaled by h and truncated while its RGB
                                // bits are kept: 0xFF336699 with h 0.5 gives an alpha of 127,
                                // which is 0x7F336699.
                                paint.setColor(color & 0xffffff | (int) (Color.alpha(color) * alpha) << 24);
                            }

                            paint.setColorFilter(null);
                            Path.FillType fillType;
                            if (fullPath.c == 0) {
                                fillType = Path.FillType.WINDING;
                            } else {
                                fillType = Path.FillType.EVEN_ODD;
                            }

                            renderedPath.setFillType(fillType);
                            canvas.drawPath(renderedPath, paint);
                        }

                        u6 colorStroke = fullPath.d;
                        if (((Shader) colorStroke.b) == null && colorStroke.a == 0) {
                        } else {
                            if (this.strokePaint == null) {
                                Paint paint = new Paint(1);
                                this.strokePaint = paint;
                                paint.setStyle(Paint.Style.STROKE);
                            }

                            Paint paint = this.strokePaint;
                            if (fullPath.m != null) {
                                paint.setStrokeJoin(fullPath.m);
                            }

                            if (fullPath.l != null) {
                                paint.setStrokeCap(fullPath.l);
                            }

                            paint.setStrokeMiter(fullPath.n);
                            Shader gradientShader = (Shader) colorStroke.b;
                            if (gradientShader != null) {
                                gradientShader.setLocalMatrix(pathMatrix);
                                paint.setShader(gradientShader);
                                // Stroke alpha comes from g in the same way that fill alpha comes
                                // from h.
                                paint.setAlpha(Math.round(fullPath.g * 255.0F));
                            } else {
                                paint.setShader(null);
                                paint.setAlpha(255);
                                int color = colorStroke.a;
                                float alpha = fullPath.g;
                                PorterDuff.Mode tintMode = r42.v;
                                paint.setColor(color & 0xffffff | (int) (Color.alpha(color) * alpha) << 24);
                            }

                            paint.setColorFilter(null);
                            // Stroke width scales with the smaller viewport scale and with the
                            // group scale, so a width of 1.5 at min 2 and group scale 2 draws 6
                            // pixels wide.
                            paint.setStrokeWidth(fullPath.e * (min * scaleMatrix));
                            canvas.drawPath(renderedPath, paint);
                        }
                    }
                }
            }
        }

        canvas.restore();
    }

    /**
     * Returns master VectorDrawable's alpha.
     *
     * @return master alpha. 1.0f for opaque and 0f for fully transparent
     */
    public float getAlpha() {
        // A root alpha of 128 reads back as about 0.502.
        return (float) getRootAlpha() / 255.0F;
    }

    /**
     * Returns master VectorDrawable's alpha value scaled to [0, 255].
     *
     * @return master alpha. 255 for opaque and 0 for transparent
     */
    public int getRootAlpha() {
        return this.rootAlpha;
    }

    /**
     * Sets master VectorDrawable's alpha.
     *
     * @param alpha master alpha, scaled by 255 to the root alpha.
     */
    public void setAlpha(float alpha) {
        // The cast truncates, so 0.5 becomes 127, not 128, and values outside 0..1 pass through
        // unclamped.
        this.setRootAlpha((int) (alpha * 255.0F));
    }

    public void setRootAlpha(int alpha) {
        this.rootAlpha = alpha;
    }
}
