/*
 * Draws a soft round glow centered on one point, using one of two radial gradients depending on
 * the highlighted flag, or nothing when no point is set. setPoint repaints only the squares around
 * the old and new points, and onDraw paints the current one.
 */
package app.zalralix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Objects;

/**
 * A view that holds a simple 2d graphical representation version of a selection
 *
 */
public class SelectionView extends View {
  private PointF point;
  private boolean highlighted;
  private final Drawable errorDrawable;
  private final Drawable successDrawable;
  private final int size;
  private final int sizeHeight;

  public SelectionView(Context context) {
    super(context);
    // size is 75 density-independent pixels converted to device pixels, e.g. 150 at density 2. It
    // serves as the gradient radius and as the half-width of the drawn square.
    size = Math.round(getResources().getDisplayMetrics().density * 75);
    this.errorDrawable = createGradient(0xff0000, size);
    this.successDrawable = createGradient(0xaa00, size);
    sizeHeight = size;
  }

  private static GradientDrawable createGradient(int color, int radius) {
    // The first color is the given RGB made fully opaque and the second is the same RGB with zero
    // alpha, so the glow fades to transparent toward the radius.
    final int[] colors = new int[2];
    colors[0] = 0xff000000 | color;
    colors[1] = color & 0xffffff;
    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
    gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    gradient.setGradientRadius(radius);
    gradient.setGradientCenter(.5f, .5f);
    return gradient;
  }

  private boolean isSame(Object a, Object b)
  {
    return Objects.equals(a, b);
  }

  private void invalidatePoint(PointF p)
  {
    if (p == null) {
      return;
    }
    // Floor and ceil round outward, so a fractional point still has its whole square repainted.
    invalidate(
        (int)Math.floor(p.x - size),
        (int)Math.floor(p.y - sizeHeight),
        (int)Math.ceil(p.x + size),
        (int)Math.ceil(p.y + sizeHeight));
  }

  public void clear() {
    setPoint(null, false);
  }

  public void setPoint(PointF newPoint, boolean highlighted) {
    // Unchanged calls are skipped to avoid redraws. Objects.equals also treats two nulls as equal,
    // so repeated clear calls do nothing.
    if (isSame(point, newPoint) && this.highlighted == highlighted) {
      return;
    }

    // Both the old and the new square are marked dirty so the old glow is erased. Drawing happens
    // later in onDraw, which reads the fields assigned below.
    invalidatePoint(point);
    invalidatePoint(newPoint);

    this.point = newPoint;
    this.highlighted = highlighted;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (this.point == null) return;

    final Drawable drawable = this.highlighted ? successDrawable : errorDrawable;
    final int x = Math.round(point.x);
    final int y = Math.round(point.y);

    // Each side spans 2*size pixels. For example, point (100.4, 50.6) with size 150 rounds to
    // (100, 51) and gives left -50, top -99, right 249, bottom 200.
    drawable.setBounds(x - size, y - sizeHeight, x + size - 1, y + sizeHeight - 1);
    drawable.draw(canvas);
  }
}
