/*
 * A TextView for a corner tag. It clips the canvas to the triangle above the diagonal from the
 * top-right corner to the bottom-left corner and fills it with a rounded rectangle in the styled
 * color. It then rotates the canvas by -45 degrees about the center and shifts it up and left
 * before the normal text drawing, so the text lies along that diagonal.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.StringDecryptor;

public class RotateTextView extends AppCompatTextView {

    private RectF rectF;
    private Paint paint;
    private Path path;
    private int backgroundColor;
    private float cornerRadius;


    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        backgroundColor = typedArray.getColor(R.styleable.RotateTextView_textBackgroundColor, Color.parseColor(StringDecryptor.decrypt("")));
        // A missing cornerSize gives a radius of 0, which means square corners.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RotateTextView_cornerSize, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // path, paint and rectF are created on the first draw and reused on later draws; the paint
        // takes backgroundColor only once, when it is created.
        if (path == null) {
            path = new Path();
        }

        path.reset();
        // The triangle has corners at (0,0), (width,0) and (0,height).
        path.moveTo(0, 0);
        path.lineTo(getMeasuredWidth(), 0);
        path.lineTo(0, getHeight());
        path.close();
        canvas.save();

        if (paint == null) {
            paint = new Paint();
            paint.setColor(backgroundColor);
        }

        canvas.clipPath(path);

        if (rectF == null) {
            rectF = new RectF();
        }

        //让宽高都变化2倍
        rectF.set(0, 0, getWidth() * 2, getHeight() * 2);
        // Because the rectangle spans twice the view's size, only its top-left corner is rounded
        // inside the clipped triangle.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Restoring drops the clip before the rotation, so the text is not clipped to the
        // triangle.
        canvas.restore();

        //绘制文字时旋转文字，且向左上偏移一些
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // The 1dp and 5dp offsets are applied in the rotated coordinates, shifting the text along
        // the rotated axes.
        canvas.translate(-getResources().getDimension(R.dimen.dimen_1dp), -getResources().getDimension(R.dimen.dimen_5dp));

        super.onDraw(canvas);
    }
}
