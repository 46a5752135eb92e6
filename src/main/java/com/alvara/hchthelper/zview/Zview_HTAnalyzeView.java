/*
 * Draws a horizontally scrollable bar chart with one bar per list entry, each bar's height taken
 * from the entry's fHTAvg. The axes and their two labels are drawn once into a cached bitmap. The
 * bars, their value labels and an optional red warning are redrawn into a second bitmap on every
 * frame, shifted by a horizontal offset. Both bitmaps are then painted onto the view's canvas.
 * setData, setnSelPos and drag gestures change the list, the highlighted bar or the offset, and
 * then request a redraw.
 */
package com.alvara.hchthelper.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.bean.Bean_HuiTanInfo;

import java.lang.ref.SoftReference;
import java.util.List;

public class Zview_HTAnalyzeView extends View implements GestureDetector.OnGestureListener {
    private Context mContext;
    private GestureDetector mGestureDetector =null;// 创建手势识别器
    private List<Bean_HuiTanInfo> mHTDataList;
    private float mfWidth = 0;
    private float mfHeight = 0;

    private Paint mCoordPaint = null; //画坐标系Paint
    private Paint mColumnarPaint = null; //画柱形图Paint
    private Paint mTextPaint = null; //画文字Paint

    private SoftReference<Bitmap> mCoordBitmap = null; //画坐标系bitmap
    private SoftReference<Bitmap> mColumnarBitmap = null; //画柱形图bitmap
    private Canvas mCoordCanvas = null; //画坐标系Canvas
    private Canvas mColumnarCanvas = null; //画柱形图Canvas


    /**
     * Index of the bar drawn in the highlight colour; it starts at 0, so the first bar is
     * highlighted until setnSelPos is called.
     */
    private int mnSelPos; //点选中

    private float mfCoordLeft = 0; //坐标系left
    private float mfCoordTop = 0; //坐标系top
    private float mfCoordRight = 0; //坐标系Right
    private float mfCoordBottom = 0; //坐标系Bottom
    /**
     * Stays 0 until drawHTValue first runs with data, which is how drawHTValue tells that the
     * scroll for the selection still needs computing.
     */
    private float mfColumnarWidth; //一个柱形图宽度
    private float mfColumnarLeft; //一个柱形图左值
    private float mfColumnarRight; //一个柱形图右值

    private float mfHTValueHeight;// 回弹值柱形高度
    private float mfMeasureText;// 回弹值文字宽度
    private float mfLineWidth;
    private float mfTextSize;


    /**
     * The full axis height stands for 125, so a value of 62.5 gives a bar reaching halfway up the
     * plot.
     */
    private float mfHTValueMax = 125f; //最大回弹值；
    /**
     * Pixel shift applied to all bars; it is always 0 or negative, and a negative value moves the
     * bars left to reveal later ones.
     */
    private float mfXScrollDistance;
    private int errorCeQu = -1;

    public Zview_HTAnalyzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(context, this);
        }

    }

    /**
     * Scrolls so the selected bar is the last of the five visible. Example: nSelPos 7 gives
     * -(8-5)*1.5 = -4.5 bar widths. The bar width used is the one from the last draw; before the
     * first, drawHTValue scrolls once it knows the width.
     */
    public void setnSelPos(int nSelPos) {
        this.mnSelPos = nSelPos;
        //设置滑动距离
        if(mnSelPos+1 <= 5){
            mfXScrollDistance = 0;
        }else{
            mfXScrollDistance = -(mnSelPos+1 - 5)*mfColumnarWidth*1.5f;
        }
        invalidate();
    }

    /**
     * Does not call invalidate; the warning only appears on the next redraw.
     */
    public void setErrorCeQu(int errorCeQu) {
        this.errorCeQu = errorCeQu;
    }

    //Detached
    @Override
    protected void onDetachedFromWindow() {
        // Recycling the bitmaps and nulling the canvases makes the next onDraw build new bitmaps
        // and call drawYCoord again.
        if (mCoordBitmap != null && !mCoordBitmap.get().isRecycled()) {
            mCoordBitmap.get().recycle();
            mCoordBitmap = null;
            mCoordCanvas = null;
        }
        if (mColumnarBitmap != null && !mColumnarBitmap.get().isRecycled()) {
            mColumnarBitmap.get().recycle();
            mColumnarBitmap = null;
            mColumnarCanvas = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A null list is ignored and the previous data is kept; the given list is held, not copied, so
     * later changes to it show on the next draw.
     */
    public void setData(List<Bean_HuiTanInfo> HTDataList) {
        if (HTDataList == null) {
            return;
        }
        mHTDataList = HTDataList;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        mfWidth = getWidth();
        mfHeight = getHeight();

        // Bitmap.createBitmap needs positive sizes, so nothing is drawn until layout gives the
        // view a height.
        if (mfHeight <= 0) {
            return;
        }

        // Line width and text size scale with the view width; a 900 px wide view gives 3 px lines
        // and text of about 34.6 px.
        mfLineWidth = mfWidth / 300.0f;
        mfTextSize = mfWidth / 26f;

        // The paints are created only once, so their stroke width and text size keep the values
        // from the first draw even if the view is later resized.
        if (mCoordPaint == null) {
            mCoordPaint = new Paint();
            SetPaint(mCoordPaint, Paint.Style.STROKE, mfLineWidth, mfTextSize, Color.parseColor("#979797"));

        }
        if (mColumnarPaint == null) {
            mColumnarPaint = new Paint();
            SetPaint(mColumnarPaint, Paint.Style.FILL, mfLineWidth, mfTextSize, Color.parseColor("#ABD2FF"));
        }
        if (mTextPaint == null) {
            mTextPaint = new Paint();
            SetPaint(mTextPaint, Paint.Style.FILL, mfLineWidth, mfTextSize, Color.BLACK);
        }
        if (mCoordBitmap == null) {
            mCoordBitmap = new SoftReference<>(Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888));
        }
        // The axes are drawn only when this canvas is new, on the first draw or after a detach;
        // every later frame reuses the cached bitmap.
        if (mCoordCanvas == null) {
            mCoordCanvas = new Canvas();
            mCoordCanvas.setBitmap(mCoordBitmap.get());
            drawYCoord();
        }

        if (mColumnarBitmap == null) {
            // This bitmap is nine tenths of the view width and ends at mfCoordRight, so bars
            // shifted past that edge, or left of 0, are clipped.
            mColumnarBitmap = new SoftReference<>(Bitmap.createBitmap((int) (mfWidth - mfWidth / 10f), (int) mfHeight, Bitmap.Config.ARGB_8888));
        }
        if (mColumnarCanvas == null) {
            mColumnarCanvas = new Canvas();
        } else {
            // Erases the previous frame's bars; a newly created bitmap already starts out
            // transparent.
            mColumnarCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        mColumnarCanvas.setBitmap(mColumnarBitmap.get());

        canvas.drawBitmap(mCoordBitmap.get(), 0, 0, mCoordPaint);
        drawHTValue();
        canvas.drawBitmap(mColumnarBitmap.get(), 0, 0, mColumnarPaint);
        super.onDraw(canvas);
    }

    private void drawYCoord() {
        // Sets the plot box used by both drawing steps; a 900 by 600 view with 3 px lines gives
        // left 1.5, top about 42.9, right 810 and bottom 540.
        mfCoordLeft = mfLineWidth / 2;
        mfCoordTop = mfHeight / 14f;
        mfCoordRight = mfWidth - mfWidth / 10f;
        mfCoordBottom = mfHeight - mfHeight / 10f;

        //测量文字高度
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float fontHeight = fm.descent - fm.ascent;

        //画x轴和左y轴
        mCoordCanvas.drawLine(mfCoordLeft, mfCoordBottom, mfCoordRight, mfCoordBottom, mCoordPaint);
        // The y axis starts one font height below mfCoordTop, which leaves room for the label
        // drawn above it.
        mCoordCanvas.drawLine(mfCoordLeft, mfCoordTop + fontHeight, mfCoordLeft, mfCoordBottom, mCoordPaint);

        //平均回弹
        mCoordCanvas.drawText("平均回弹", mfCoordLeft, mfCoordTop + fontHeight / 2.0f, mTextPaint);
        //测区
        mCoordCanvas.drawText("测区", mfCoordRight + mfCoordRight / 60f, mfCoordBottom + mfCoordBottom / 30f, mTextPaint);


    }

    private void drawHTValue() {
        if(mHTDataList == null || mHTDataList.size()== 0){
            return;
        }
        // With no bar width known yet, repeats the setnSelPos scroll using the width computed
        // below; for a plot 808.5 px wide the width is 107.8, and selection 6 gives
        // -(7-5)*107.8*1.5 = -323.4.
        if (mfColumnarWidth == 0 && mnSelPos + 1 > 5) {
            mfXScrollDistance = -(mnSelPos + 1 - 5) * (mfCoordRight - mfCoordLeft) / 7.5f * 1.5f;
        }
        // Each bar takes 1.5 widths, the bar plus a half-width gap, so dividing the plot width by
        // 7.5 fits exactly five bars in view.
        mfColumnarWidth = (mfCoordRight - mfCoordLeft) / 7.5f;
        for (int i = 0; i < mHTDataList.size(); i++) {
            if (mnSelPos == i) {
                mColumnarPaint.setColor(Color.parseColor("#FFC700"));
            } else {
                mColumnarPaint.setColor(Color.parseColor("#ABD2FF"));
            }

            // Entries with an fHTAvg of 0 or less get no bar but still keep their slot, because
            // positions come from the index.
            if(mHTDataList.get(i).fHTAvg <= 0){
                continue;
            }
            // Example: bar 2 with width 107.8, 3 px lines and no scroll starts at 1.5 + 1.5 +
            // 323.4 = 326.4.
            mfColumnarLeft = mfCoordLeft + mfLineWidth / 2.0f + mfColumnarWidth * i * 3 / 2.0f + mfXScrollDistance;
            mfColumnarRight = mfColumnarLeft + mfColumnarWidth;
            // A value of 100 over a plot height of 497.1 gives a bar 397.7 px tall.
            mfHTValueHeight = mHTDataList.get(i).fHTAvg / mfHTValueMax * (mfCoordBottom - mfCoordTop);

            mfMeasureText = mTextPaint.measureText(String.valueOf(mHTDataList.get(i).fHTAvg));

            mColumnarCanvas.drawRect(mfColumnarLeft, mfCoordBottom - mfHTValueHeight, mfColumnarRight, mfCoordBottom - mfLineWidth / 2f, mColumnarPaint);
            mColumnarCanvas.drawText(String.valueOf(mHTDataList.get(i).fHTAvg), mfColumnarLeft + mfColumnarWidth / 2f - mfMeasureText / 2.0f, mfCoordBottom - mfHTValueHeight - mfCoordRight / 160f, mTextPaint);
        }
        // The warning is right-aligned to mfCoordRight at the top of the plot. The text paint is
        // shared with the bar labels and the axis label, so its colour is set back to black
        // afterwards.
        if(errorCeQu > 0){
            mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.color_FD0A0A));
            String text = "测区"+ errorCeQu+"有异常回弹值";
            float fMeasureText = mTextPaint.measureText(text);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float fontHeight = fm.descent - fm.ascent;
            mColumnarCanvas.drawText(text, mfCoordRight - fMeasureText, mfCoordTop + fontHeight / 2.0f, mTextPaint);
            mTextPaint.setColor(Color.BLACK);
        }
    }


    /**
     * A textSize of 0 leaves the paint's current text size unchanged.
     */
    public Paint SetPaint(Paint paint, Paint.Style style, float strokeWidth, float textSize, int color) {
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//有效防止图像失真
        if (textSize != 0) {
            paint.setTextSize(textSize);
        }
        paint.setColor(color);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because onDown returns true, the detector claims each gesture and the view keeps
        // receiving its later move events.
        super.onTouchEvent(event);
        return mGestureDetector.onTouchEvent(event); // 手势模块完全接管事件分发
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging works only with more than five entries. distanceX is the previous x minus the
        // current x, so moving the finger left makes the offset more negative. The offset is
        // clamped to 0 at the start and to -(n-5)*1.5 bar widths at the end; with 8 entries and a
        // width of 107.8, that limit is -485.1.
        if (mHTDataList != null && mHTDataList.size() > 5) {
            if((mfXScrollDistance) - distanceX > 0){
                if(mfXScrollDistance - distanceX >= 0){
                    mfXScrollDistance = 0;
                }else{
                    mfXScrollDistance -=distanceX;
                }
            }else{
                if(mfXScrollDistance - distanceX <= -(mHTDataList.size() -5) * mfColumnarWidth*1.5f){
                    mfXScrollDistance = -(mHTDataList.size() -5) * mfColumnarWidth*1.5f;
                }else{
                    mfXScrollDistance -=distanceX;
                }
            }
            invalidate();
        }
        return true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false means flings add no momentum, so only the drag distance moves the chart.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


}
