/*
 * Lazily created singleton holding a single flag, labeling, which starts false. It has no clear
 * method, so once created the instance and its flag persist.
 */
package com.fenratia.srpaas.video.model.impl;

import com.fenratia.srpaas.video.model.ILabelModel;

public class LabelModelImpl implements ILabelModel {

    private static LabelModelImpl instance;
    private boolean labeling;

    public static synchronized ILabelModel getInstance() {
        if (instance == null) {
            instance = new LabelModelImpl();
        }
        return instance;
    }

    @Override
    public boolean isLabeling() {
        return labeling;
    }

    @Override
    public void setLabeling(boolean labeling) {
        this.labeling = labeling;
    }
}
