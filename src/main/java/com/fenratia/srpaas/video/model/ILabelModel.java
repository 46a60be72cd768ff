package com.fenratia.srpaas.video.model;

/** Whether this terminal is annotating a shared screen. */
public interface ILabelModel {
    boolean isLabeling();

    void setLabeling(boolean labeling);
}
