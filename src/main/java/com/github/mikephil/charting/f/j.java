package com.github.mikephil.charting.f;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * View port handler
 */
public class j
{

    /** matrix used for touch events */
    protected final Matrix a = new Matrix();

    /** this rectangle defines the area in which graph values can be drawn */
    protected RectF b = new RectF();

    // chart width and chart height
    protected float c = 0f;
    protected float d = 0f;

    // minimum and maximum scale factors on the y-axis
    private float e = 1.0f, f = Float.MAX_VALUE;
    // minimum and maximum scale factors on the x-axis
    private float g = 1.0f, h = Float.MAX_VALUE;

    // current x- and y-scale factors
    private float i_2 = 1.0f, j = 1.0f;

    // current translation (drag distance)
    private float k = 0f, l = 0f;

    // minimum offsets on the x- and y-axis
    private float m = 0f, n = 0f;

    public j()
    {
        // Do nothing
    }

    /** Sets the chart dimensions and keeps the current offsets. */
    public void a(float width, float height)
    {

        // Offsets are read before the size changes, because the right and bottom offsets are
        // derived from c and d. With width 100 and content right 90, the right offset is 10. After
        // a resize to 200, the content right becomes 190.
        float offsetLeft = b(), offsetTop = d();

        float offsetRight = c();
        float offsetBottom = e();

        d = height;
        c = width;

        a(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    /** Returns true if the chart has a width and a height. */
    public boolean a()
    {
        // A new instance returns false until a(width, height) has set both dimensions above zero.
        if (d > 0 && c > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /** Sets the content area from the given offsets. */
    public void a(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom)
    {
        // Right and bottom are distances from the chart edges. With width 300 and offsetRight 20,
        // the content rect ends at x = 280.
        b.set(offsetLeft, offsetTop, c - offsetRight, d - offsetBottom);
    }

    public float b()
    {
        return b.left;
    }

    public float c()
    {
        return c - b.right;
    }

    public float d()
    {
        return b.top;
    }

    public float e()
    {
        return d - b.bottom;
    }

    public float f()
    {
        return b.top;
    }

    public float g()
    {
        return b.left;
    }

    public float h()
    {
        return b.right;
    }

    public float i()
    {
        return b.bottom;
    }

    public float j()
    {
        return b.width();
    }

    public float k()
    {
        return b.height();
    }

    public RectF l()
    {
        return b;
    }

    public PointF m()
    {
        return new PointF(b.centerX(), b.centerY());
    }

    public float n()
    {
        return d;
    }

    public float o()
    {
        return c;
    }

    /** Returns a copy of the touch matrix zoomed in around the given point. */
    public Matrix b(float x, float y)
    {
        Matrix save = new Matrix();
        save.set(a);
        // This works on a copy, so the touch matrix a is unchanged until the result is passed to
        // a(Matrix, View, boolean).
        save.postScale(1.4f, 1.4f, x, y);

        return save;
    }

    /** Returns a copy of the touch matrix zoomed out around the given point. */
    public Matrix c(float x, float y)
    {
        Matrix save = new Matrix();
        save.set(a);
        // This is not the exact inverse of zooming in: 1.4 × 0.7 = 0.98.
        save.postScale(0.7f, 0.7f, x, y);
        return save;
    }

    /** Returns a copy of the touch matrix scaled around the given point. */
    public Matrix b(float sx, float sy, float x, float y)
    {
        Matrix save = new Matrix();
        save.set(a);
        save.postScale(sx, sy, x, y);

        return save;
    }

    /** Resets the minimum scale factors and returns an unscaled, untranslated matrix. */
    public Matrix p()
    {
        // The minimum scale factors are reset to 1 here. The returned matrix keeps every value of
        // a except scale and translation.
        g = 1.0f;
        e = 1.0f;

        Matrix save = new Matrix();
        save.set(a);

        float[] vals = new float[9];
        save.getValues(vals);

        vals[Matrix.MTRANS_X] = 0;
        vals[Matrix.MTRANS_Y] = 0;

        vals[Matrix.MSCALE_X] = 1;
        vals[Matrix.MSCALE_Y] = 1;

        save.setValues(vals);
        return save;
    }

    /** Translates the touch matrix so that the given point lies at the content's top left corner. */
    public synchronized void a(float[] pts, View view)
    {
        final Matrix save = new Matrix();
        save.set(a);

        float x = pts[0];
        float y = pts[1];
        // Shifts the matrix so that point (x, y) lands at the content's left and top offsets.
        // Point x = 150 with a left offset of 30 translates by -120.
        save.postTranslate(-(x - b()), -(y - d()));

        a(save, view, true);
    }

    /**
     * Call this method to refresh the graph with a given matrix
     */
    public Matrix a(Matrix newMatrix, View chart, boolean invalidate)
    {

        // The new matrix is clamped in place. It is then copied back, so the caller's matrix holds
        // the limited values.
        a.set(newMatrix);

        a(a, b);

        if (invalidate)
        {
            chart.invalidate();
        }

        newMatrix.set(a);

        return newMatrix;
    }

    /** Limits the scale and translation of the given matrix. */
    public void a(Matrix touchMatrix, RectF contentRect)
    {
        float width = 0f;
        float height = 0f;

        float[] vals = new float[9];
        touchMatrix.getValues(vals);

        /********************* Horizontal **************************/
        float transX = vals[Matrix.MTRANS_X];
        float scaleX = vals[Matrix.MSCALE_X];
        /********************* Vertical **************************/
        float transY = vals[Matrix.MTRANS_Y];
        float scaleY = vals[Matrix.MSCALE_Y];

        // The minimum is applied first and the maximum last, so the maximum wins if the minimum is
        // set above it.
        i_2 = Math.min(Math.max(g, scaleX), h);
        j = Math.min(Math.max(e, scaleY), f);

        // A null rect leaves width and height at 0, so translation is confined to the minimum
        // offsets alone.
        if (contentRect != null)
        {
            width = contentRect.width();
            height = contentRect.height();
        }

        // X translation stays in [-width·(scale−1) − m, m]. With width 200, scale 2 and m 0,
        // transX is kept between -200 and 0.
        k = Math.min(Math.max(transX, -width * (i_2 - 1f) - m), m);
        // Y translation stays in [-n, height·(scale−1) + n]. This is the mirror of the x range.
        l = Math.max(Math.min(transY, height * (j - 1f) + n), -n);

        vals[Matrix.MTRANS_X] = k;
        vals[Matrix.MSCALE_X] = i_2;

        vals[Matrix.MTRANS_Y] = l;
        vals[Matrix.MSCALE_Y] = j;

        touchMatrix.setValues(vals);
    }

    /** Sets the minimum x-scale factor, at least 1. */
    public void a(float xScale)
    {
        // The minimum is never below 1, so the chart cannot be zoomed out past its unscaled size.
        if (xScale < 1f)
        {
            xScale = 1f;
        }

        g = xScale;

        a(a, b);
    }

    /** Sets the maximum x-scale factor. */
    public void b(float xScale)
    {

        // The maximum is not clamped. Each setter re-applies the limits to a at once but does not
        // redraw the view.
        h = xScale;

        a(a, b);
    }

    /** Sets the minimum (at least 1) and maximum x-scale factors. */
    public void d(float minScaleX, float maxScaleX)
    {

        if (minScaleX < 1f)
        {
            minScaleX = 1f;
        }

        g = minScaleX;
        h = maxScaleX;

        a(a, b);
    }

    /** Sets the minimum y-scale factor, at least 1. */
    public void c(float yScale)
    {
        if (yScale < 1f)
        {
            yScale = 1f;
        }

        e = yScale;

        a(a, b);
    }

    /** Sets the maximum y-scale factor. */
    public void d(float yScale)
    {
        f = yScale;

        a(a, b);
    }

    public Matrix q()
    {
        return a;
    }

    /**
     * Returns true if the specified x-value lies horizontally within the
     * content area, false if not.
     */
    public boolean e(float x)
    {
        boolean inBounds = g(x) && h(x);
        return inBounds;
    }

    /**
     * Returns true if the specified y-value lies vertically within the
     * content area, false if not.
     */
    public boolean f(float y)
    {
        return i(y) && j(y);
    }

    /**
     * Returns true if the specified x and y values lie within the content
     * area, false if not.
     */
    public boolean e(float x, float y)
    {
        return e(x) && f(y);
    }

    public boolean g(float x)
    {
        boolean inBounds = b.left <= x;
        return inBounds;
    }

    public boolean h(float x)
    {
        // The value is truncated to two decimals before the compare. With right 100, x = 100.009
        // becomes 100.0 and counts as inside.
        x = (int) (x * 100.f) / 100.f;

        boolean inBounds = b.right >= x;

        return inBounds;
    }

    public boolean i(float y)
    {
        boolean inBounds = b.top <= y;

        return inBounds;
    }

    public boolean j(float y)
    {
        y = (int) (y * 100.f) / 100.f;

        boolean inBounds = b.bottom >= y;

        return inBounds;
    }

    public float r()
    {
        return i_2;
    }

    public float s()
    {
        return j;
    }

    public float t()
    {
        return k;
    }

    public float u()
    {
        return l;
    }

    /**
     * Returns true if the chart is fully zoomed out on both axes.
     */
    public boolean v()
    {
        return x() && w();
    }

    /**
     * Returns true if the chart is fully zoomed out on it's y-axis (vertical).
     * @return true if fully zoomed out on y-axis
     */
    public boolean w() {
        // Setters keep the minimum at 1 or more. So this holds only when the minimum is exactly 1
        // and the current scale is at or below it.
        if (j <= e && e <= 1f) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true if the chart is fully zoomed out on it's x-axis (horizontal).
     * @return true if fully zoomed out on x-axis
     */
    public boolean x() {
        if (i_2 <= g && g <= 1f) {
            return true;
        } else {
            return false;
        }
    }

    public void k(float minOffset)
    {
        m = i.a(minOffset);
    }

    public void l(float minOffset)
    {
        n = i.a(minOffset);
    }

    public boolean y()
    {
        // This is true only when neither minimum offset is positive.
        if (m <= 0f && n <= 0f)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean z()
    {
        // This is true while the x scale is above its minimum. A() is true while the scale is
        // below its maximum.
        if (i_2 > g)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean A()
    {
        if (i_2 < h)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
