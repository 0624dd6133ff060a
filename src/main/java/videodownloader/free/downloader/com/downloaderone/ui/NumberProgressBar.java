/*
 * Draws progress as three pieces along the vertical middle: the reached line, the percent text,
 * then the unreached line. setMax and setProgress keep their values in range and call invalidate;
 * onMeasure takes the height from the text size; onDraw splits the free width by progress/max.
 */
package videodownloader.free.downloader.com.downloaderone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with its percentage drawn where the reached part ends.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the constructor used for XML inflation; sizes are given in dp and multiplied by
     * density.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        textPaint.setTextSize(12 * density);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so max stays above zero for the divisions in
        // onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, e.g. 150 with max 100 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 times the text size plus padding, e.g. 12dp text at density 2 gives 24px,
        // so 36px plus padding.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division rounds down: progress 1 of 3 gives "33%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The text width is taken out of the track, so line and text together fit between the
        // paddings.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float y = getHeight() / 2f;
        // E.g. left 0, width 200, progress 50 of 100 gives reachedEnd 100.
        float reachedEnd = left + width * progress / max;
        canvas.drawLine(left, y, reachedEnd, y, reachedPaint);
        // Shifting by half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(text, reachedEnd, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // The unreached line starts after the text and ends at the right padding edge.
        canvas.drawLine(reachedEnd + textWidth, y, left + width + textWidth, y, unreachedPaint);
    }
}
