/*
 * Implements a drawing layer for annotating a shared screen. Touch input draws freehand strokes
 * or, by line type, straight lines, rectangles and arrows; the same draw methods also take shapes
 * tagged with another terminal id. Each finished shape is painted into an offscreen bitmap and
 * appended to savePath as a DrawPath with its own Paint, path and own flag. onDraw shows that
 * bitmap plus any shape still being dragged. Undo, clear and recover move DrawPaths between
 * savePath and deletePath, and removals rebuild the bitmap by replaying savePath in order.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evretec.p999.utils.CloseUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.DrawPath;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LabelView extends View implements ILabelView {
    SRLog log = new SRLog(LabelView.class.getName(), Configure.LOG_LEVE);

    /**
     * Canvas over mBitmap. Finished shapes are drawn here once, so onDraw does not replay the
     * history every frame.
     */
    private Canvas mCanvas;
    //绘制路径
    private Path mPath;
    //画笔
    private Paint mPaint;
    //bitmap用来保存历史绘制记录
    private Bitmap mBitmap;
    //画布的画笔
    private Paint mBitmapPaint;
    //路径保存集合，用于复原
    private List<DrawPath> savePath;
    /**
     * Each LabelView keeps its own lists; calling updateScreen wipes this view's history.
     */
    private List<DrawPath> deletePath;
    //记录Path路径的对象
    private DrawPath dp;

    /**
     * Last point accepted by touch_move; touch_up ends the stroke here.
     */
    private float mX, mY;//临时点坐标
    /**
     * Minimum movement in pixels, on either axis, before touch_move extends a stroke; smaller
     * jitters are dropped.
     */
    private static final float TOUCH_TOLERANCE = 4.0f;
    private boolean isTounch = true;
    /**
     * Terminal id this device draws as. Shapes with this termId are marked own, and undo removes
     * only own shapes.
     */
    private int shareTermId = 0;


    private int currentColor = Color.RED;
    private int currentSize = 5;
    double H = 5;  //箭头高度
    double L = 5; //底边的一半
    /**
     * 1 is the pen and 2 the eraser; setPaintStyle branches on it.
     */
    private int currentStyle = 1;
    /**
     * 2 makes the pen translucent and, through setPanType, 15 px wide.
     */
    private int currentPanType = 1;
    /**
     * NO_LINE means freehand. line, rect and line_al switch touch handling to drag-to-shape.
     */
    private int currentLineType = Configure.Label.NO_LINE;
    private int drawType = 1;
    private boolean isDrawType = false;
    /**
     * False only between ACTION_DOWN and ACTION_UP in shape mode. While false, onDraw previews the
     * shape from the down point to the latest point.
     */
    private boolean isUp = true;
    private int screenWidth = 0;
    private int screenHeight = 0;

    public LabelView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // screenWidth and screenHeight must be set first. Bitmap.createBitmap rejects a zero width
        // or height, so both must be positive.
        initCanvas();

        savePath = new ArrayList<>();
        deletePath = new ArrayList<>();
    }

    /**
     * Line ids fall in 0 to 999 and can repeat between shapes.
     */
    private int random() {
        return (int) (Math.random() * 1000);
    }

    public void updateScreen(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initCanvas();

        savePath = new ArrayList<>();
        deletePath = new ArrayList<>();
        mPath = null;
        // The list was just emptied, so undo does nothing here; earlier strokes are dropped along
        // with the old bitmap.
        undo();
    }

    /**
     * Replaces both the Paint and the bitmap. Shapes in savePath keep their own earlier Paint
     * objects, so a new Paint never restyles them.
     */
    public void initCanvas() {
        setPaintStyle();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawColor(0);
    }

    /**
     * Creates a new Paint instead of changing the old one, because each DrawPath keeps the Paint
     * it was drawn with.
     */
    private void setPaintStyle() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        if (currentStyle == 1) {
            mPaint.setColor(currentColor);
            // Alpha is set after setColor, because setColor overwrites alpha with the color's own.
            if (currentPanType == 2) {
                mPaint.setAlpha(100);
            }
            mPaint.setStrokeWidth(currentSize);
        } else {
            // Eraser: DST_IN gives destination times source alpha. Source alpha is 0, so every
            // pixel under the 50 px stroke turns transparent.
            mPaint.setAlpha(0);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setStrokeWidth(50);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the event on, so the layer can be made non-interactive.
        if (!isTounch) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The DrawPath holds the current mPaint object, so later paint changes leave this
                // stroke as drawn.
                if (currentLineType == Configure.Label.NO_LINE) {
                    mPath = new Path();
                    dp = new DrawPath();
                    dp.setPath(mPath);
                    dp.setPaint(mPaint);
                    dp.setOwn(true);
                    dp.setLineId(random());
                    dp.setTermId(shareTermId);
                    touch_start(x, y, currentLineType);
                    invalidate();
                } else {
                    // Shape modes commit nothing on press; down only anchors the start point.
                    downX = event.getX();
                    downY = event.getY();
                    isUp = false;
                    invalidate();

                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentLineType == Configure.Label.NO_LINE) {
                    touch_move(x, y, currentLineType);
                    invalidate();
                } else {
                    moveX = event.getX();
                    moveY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentLineType == Configure.Label.NO_LINE) {
                    touch_up(currentLineType);
                    invalidate();
                } else {
                    isUp = true;
                    upX = event.getX();
                    upY = event.getY();

                    // Committed with shareTermId, so the shape is marked own and local undo can
                    // remove it.
                    if (currentLineType == Configure.Label.line) {
                        drawLine(downX, downY, upX, upY, shareTermId);
                    } else if (currentLineType == Configure.Label.rect) {
                        drawRect(downX, downY, upX, upY, shareTermId);
                    } else if (currentLineType == Configure.Label.line_al) {
                        drawAL(downX, downY, upX, upY, shareTermId);
                    }
                }
                break;
        }
        // Updated on every action, including DOWN, so a new preview starts at zero length rather
        // than at the previous gesture's end.
        moveX = event.getX();
        moveY = event.getY();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);//显示旧的画布


            // line_al previews as a plain line; drawAL adds the arrowhead only on release.
            if (currentLineType != Configure.Label.NO_LINE && !isUp) {
                if (currentLineType == Configure.Label.line) {
                    canvas.drawLine(downX, downY, moveX, moveY, mPaint);
                } else if (currentLineType == Configure.Label.rect) {
                    canvas.drawRect(downX, downY, moveX, moveY, mPaint);
                } else if (currentLineType == Configure.Label.line_al) {
                    canvas.drawLine(downX, downY, moveX, moveY, mPaint);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // mPath is non-null only during a freehand gesture; touch_up sets it to null after
        // committing.
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);//画线
        }
    }

    @Override
    public void saveToSDCard() {
        // The file name is the local time to the second plus paint.png, under a relative sdcard/
        // path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
        String time = formatter.format(curDate);
        String path = time + "paint.png";
        File file = new File("sdcard/" + path);//将要保存图片的路径
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (mBitmap != null) {
                // PNG is lossless, so compress ignores the quality value 100.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } finally {
            CloseUtils.closeIO(fos);
        }
        log.E("图片已保存");
    }


    /**
     * Shape-mode coordinates. down anchors the shape and move is the live end for the preview. up
     * is the end passed to drawLine, drawRect or drawAL.
     */
    float downX;
    float downY;
    float moveX;
    float moveY;
    float upX;
    float upY;

    @Override
    public void drawLine(float downX, float downY, float moveX, float moveY, int termId) {
        Path mPath = new Path();
        DrawPath dp = new DrawPath();
        dp.setPath(mPath);
        dp.setPaint(mPaint);
        if (termId == shareTermId) {
            dp.setOwn(true);
        } else {
            dp.setOwn(false);
        }
        dp.setLineId(random());
        dp.setTermId(termId);
        mPath.moveTo(downX, downY);
        mPath.lineTo(moveX, moveY);
        savePath.add(dp);
        if (mCanvas != null) {
            mCanvas.drawPath(dp.getPath(), dp.getPaint());//画线
        }
        invalidate();
    }

    @Override
    public void drawRect(float downX, float downY, float moveX, float moveY, int termId) {
        Path mPath = new Path();
        DrawPath dp = new DrawPath();
        dp.setPath(mPath);
        dp.setPaint(mPaint);
        if (termId == shareTermId) {
            dp.setOwn(true);
        } else {
            dp.setOwn(false);
        }
        dp.setLineId(random());
        dp.setTermId(termId);
        // Visits down, (downX, moveY), move and (moveX, downY), then closes. Any drag direction
        // gives the same rectangle.
        mPath.moveTo(downX, downY);
        mPath.lineTo(downX, moveY);
        mPath.lineTo(moveX, moveY);
        mPath.lineTo(moveX, downY);
        mPath.close();
        savePath.add(dp);
        if (mCanvas != null) {
            mCanvas.drawPath(dp.getPath(), dp.getPaint());//画线
        }
        invalidate();
    }

    @Override
    public void drawAL(float downX, float downY, float moveX, float moveY, int termId) {
        // 箭头两条线与直线夹角
        double awrad = Math.atan(L / H); // 箭头角度
        // 箭头线长度
        double arraow_len = Math.sqrt(L * L + H
                * H);
        // Example: down (0,0), move (10,0). Rotating (10,0) by ±45° and scaling to 7.07 gives
        // (5,5) and (5,-5). So the barb ends are (10-5, 0-5) = (5,-5) and (5,5).
        double[] arrXY_1 = rotateVec(moveX - downX, moveY - downY, awrad, true, arraow_len);
        double[] arrXY_2 = rotateVec(moveX - downX, moveY - downY, -awrad, true, arraow_len);
        double x_3 = moveX - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = moveY - arrXY_1[1];
        double x_4 = moveX - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = moveY - arrXY_2[1];
        Double X3 = new Double(x_3);
        // intValue truncates toward zero, so 4.9 becomes 4 and -4.9 becomes -4.
        int x3 = X3.intValue();
        Double Y3 = new Double(y_3);
        int y3 = Y3.intValue();
        Double X4 = new Double(x_4);
        int x4 = X4.intValue();
        Double Y4 = new Double(y_4);
        int y4 = Y4.intValue();

//画线
        Path mPath = new Path();
        DrawPath dp = new DrawPath();
        dp.setPath(mPath);
        dp.setPaint(mPaint);
        if (termId == shareTermId) {
            dp.setOwn(true);
        } else {
            dp.setOwn(false);
        }
        dp.setLineId(random());
        dp.setTermId(termId);
        mPath.moveTo(downX, downY);
        mPath.lineTo(moveX, moveY);
//画上边箭头
        mPath.moveTo(moveX, moveY);
        mPath.lineTo(x3, y3);
//画下边箭头
        mPath.lineTo(x4, y4);
        mPath.close();
        savePath.add(dp);
        if (mCanvas != null) {
            mCanvas.drawPath(dp.getPath(), dp.getPaint());//画线
        }
        invalidate();
    }

    @Override
    public void setOnTouch(boolean isTouch) {
        isTounch = isTouch;
    }

    @Override
    public void setCanvasBackground(int alpha) {
        //设置画板背景透明度*****
        if (mBitmap != null) {
            // eraseColor takes a full ARGB color and fills the whole bitmap. This wipes committed
            // strokes from the pixels, although savePath still lists them until the next rebuild;
            // no invalidate follows.
            mBitmap.eraseColor(alpha);
        }
    }

    /**
     * Rotates (px, py) by ang radians using the rotation matrix. Output is written only when
     * isChLen is true, as every caller passes, and a zero-length result returns {0, 0}.
     */
    private double[] rotateVec(float px, float py, double ang,
                               boolean isChLen, double newLen) {
        double[] mathstr = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            if (d == 0) {
                return mathstr;
            }
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }


    /**
     * currentLineType is not read; this only runs in freehand mode.
     */
    private void touch_start(float x, float y, int currentLineType) {
        if (mPath != null) {
            mPath.moveTo(x, y);
        }
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y, int currentLineType) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);
        // Example with last point (10,10): (13,12) moves 3 and 2, so it is dropped. (15,10) moves
        // 5, so it adds a quad with control (10,10) ending at (12.5,10).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

            if (mPath != null) {
                // Curving to the midpoint, with the previous point as control, smooths the stroke
                // through the sampled points.
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            }
            mX = x;
            mY = y;
        }
    }

    private void touch_up(int currentLineType) {
        try {
            if (mPath != null) {
                mPath.lineTo(mX, mY);
            }
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            savePath.add(dp);
            // Clearing mPath stops onDraw drawing the live stroke, which now lives in the bitmap.
            mPath = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 selects the pen and 1 the eraser; other values change nothing.
     */
    private void selectPaintStyle(int which) {
        if (which == 0) {
            currentStyle = 1;
            setPaintStyle();
        }
        if (which == 1) {
            currentStyle = 2;
            setPaintStyle();
        }
    }

    @Override
    public void eraser() {
        selectPaintStyle(1);
    }

    @Override
    public void setPaintSize(int currentSize) {
        this.currentSize = currentSize;
        log.E("setPaintSize...currentSize:" + this.currentSize);
        setPaintStyle();
    }

    @Override
    public void setPaintColor(int paintColor) {
        currentColor = paintColor;
        setPaintStyle();
    }

    @Override
    public void setPanType(int panType) {
        currentPanType = panType;
        if (panType == 2) {
            currentSize = 15;
        } else {
            currentSize = 5;
        }
        log.E("setPanType....type:" + panType + "  currentSize:" + currentSize);
        setPaintStyle();
    }

    @Override
    public void setLineType(int lintType) {
        // Read on each touch event, so the new type applies from the next event.
        currentLineType = lintType;
    }

    @Override
    public void undo() {
        // Only the topmost shape is checked. If it belongs to another terminal, nothing is undone,
        // even when own shapes lie beneath it.
        if (savePath != null && savePath.size() > 0) {
            DrawPath drawPath = savePath.get(savePath.size() - 1);
            Log.e("", "canvasDrawAl........undo..." + drawPath.isOwn());
            if (drawPath.isOwn()) {
                deletePath.add(drawPath);
                savePath.remove(savePath.size() - 1);
                redrawOnBitmap();
            }
        }
    }

    @Override
    public void setShareId(int id) {
        shareTermId = id;
    }

    @Override
    public void recover() {
        // The shape returns to the end of savePath, which matches drawing it on top, so no full
        // rebuild is needed.
        if (deletePath.size() > 0) {
            //将删除的路径列表中的最后一个，也就是最顶端路径取出（栈）
            DrawPath dp = deletePath.get(deletePath.size() - 1);
            //将取出的路径重新添加到路径保存列表中
            savePath.add(dp);
            if (mCanvas != null) {
                mCanvas.drawPath(dp.getPath(), dp.getPaint());
            }
            deletePath.remove(deletePath.size() - 1);
            invalidate();
        }
    }

    @Override
    public void cleanOwnOrOther(boolean isOwn) {
        if (savePath != null && savePath.size() > 0) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException.
            List<DrawPath> movePath = new ArrayList<>();

            for (DrawPath mPath : savePath) {
                if (mPath != null) {
                    if (isOwn) {
                        if (mPath.isOwn()) {
                            // Cleared shapes go to deletePath, so recover can restore them one at
                            // a time, newest entry first.
                            deletePath.add(mPath);
                            movePath.add(mPath);
                        }
                    } else {
                        if (!mPath.isOwn()) {
                            deletePath.add(mPath);
                            movePath.add(mPath);
                        }
                    }

                }
            }
            if (movePath.size() > 0 && savePath != null) {
                for (DrawPath mPath : movePath) {
                    savePath.remove(mPath);
                }
            }

            // Rebuilds even when no shape matched.
            redrawOnBitmap();
        }
    }

    @Override
    public void redo() {
        if (savePath != null && savePath.size() > 0) {
            // Unlike undo and cleanOwnOrOther, this does not move shapes to deletePath, so recover
            // cannot restore them.
            savePath.clear();
            redrawOnBitmap();
        }
    }

    private void redrawOnBitmap() {
        // initCanvas also rebuilds mPaint from the current settings. Saved shapes are then
        // replayed in order, so eraser strokes again clear only what came before them.
        initCanvas();
        Iterator<DrawPath> iter = savePath.iterator();
        while (iter.hasNext()) {
            DrawPath drawPath = iter.next();
            if (mCanvas != null) {
                mCanvas.drawPath(drawPath.getPath(), drawPath.getPaint());
            }
        }
        invalidate();
    }
}
