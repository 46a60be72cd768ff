package com.fenratia.srpaas.video.prestener;

/**
 * Annotation state of the meeting: whether this client is annotating.
 */
public interface ILabelPrestener {

    boolean isLabeling();

    void setLabeling(boolean isLabeling);

    void clear();
}
