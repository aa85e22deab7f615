/*
 * Stand-in for the WaveLineView library: a view that animates a sine line while started.
 */
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float phase;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
    }


    public void onResume() {
    }

    public void onPause() {
        running = false;
    }

    public void release() {
        running = false;
    }

    /**
     * Draws one fixed-height white sine line, while the library's view draws several lines whose
     * height follows the volume it is given.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float lastY = mid;
        for (int x = 1; x < getWidth(); x++) {
            float y = mid + (float) (mid * 0.6 * Math.sin(x / 20.0 + phase));
            canvas.drawLine(x - 1, lastY, x, y, paint);
            lastY = y;
        }
        if (running) {
            phase += 0.3f;
            postInvalidateOnAnimation();
        }
    }
}
