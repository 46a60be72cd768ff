/*
 * Pairs an Android Path with the Paint used to draw it, plus two integer ids and an ownership
 * flag. It holds no logic, so every field stays null, 0 or false until its setter runs.
 */
package com.fenratia.srpaas.video.model.entry;

import android.graphics.Paint;
import android.graphics.Path;

/** One stroke of an annotation. */
public class DrawPath {
    /**
     * The setter stores the caller's Path reference itself, so later edits to that Path show
     * through getPath.
     */
    private Path path;
    private Paint paint;
    private int lineId;
    private int termId;
    private boolean own;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }
    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }
}
