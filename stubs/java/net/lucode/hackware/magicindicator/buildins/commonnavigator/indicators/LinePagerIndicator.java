// Stand-in for MagicIndicator: a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Draws a line that slides between title views; it paints only the first color, unlike
 * MagicIndicator, which blends the given colors as pages change.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight = 3 * getResources().getDisplayMetrics().density;
    private int mode, position;
    private float lineWidth, offset;
    private List<View> titles;

    public LinePagerIndicator(Context context) { super(context); }

    public void setMode(int mode) { this.mode = mode; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public void setColors(Integer... colors) { paint.setColor(colors[0]); }

    @Override
    public void onPageScrolled(int position, float positionOffset, List<View> titles) {
        this.position = position;
        offset = positionOffset;
        this.titles = titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null) return;
        View a = titles.get(position), b = titles.get(Math.min(position + 1, titles.size() - 1));
        float x = (a.getLeft() + a.getRight() + (b.getLeft() + b.getRight() - a.getLeft() - a.getRight()) * offset) / 2;
        float w = mode == MODE_EXACTLY ? lineWidth : a.getWidth() + (b.getWidth() - a.getWidth()) * offset;
        canvas.drawRect(x - w / 2, getHeight() - lineHeight, x + w / 2, getHeight(), paint);
    }
}
