/*
 * Contract for the annotation canvas. Strokes arrive as coordinates tagged with the id of the term
 * that drew them, and the setters choose pen, line and background for later strokes.
 */
package com.fenratia.srpaas.video.widget.view;

/**
 * Annotation canvas: strokes drawn locally or received from other terms, and the pen settings.
 */
public interface ILabelView {

    void saveToSDCard();

    /**
     * Each draw method takes the gesture's start point, its current point and the id of the term
     * that drew the stroke.
     */
    void drawLine(float downX, float downY, float moveX, float moveY, int termId);

    void drawRect(float downX, float downY, float moveX, float moveY, int termId);

    void drawAL(float downX, float downY, float moveX, float moveY, int termId);

    void setOnTouch(boolean isTouch);

    void setCanvasBackground(int alpha);

    void eraser();

    void setPaintSize(int currentSize);

    void setPaintColor(int paintColor);

    void setPanType(int panType);

    void setLineType(int lintType);

    void undo();

    void setShareId(int id);

    void recover();

    /**
     * isOwn chooses whether this client's strokes or the other terms' strokes are cleared.
     */
    void cleanOwnOrOther(boolean isOwn);

    void redo();
}
