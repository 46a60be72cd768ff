/*
 * Presenter that passes the labeling flag to and from the label model obtained from
 * LabelModelImpl.getInstance() at construction.
 */
package com.fenratia.srpaas.video.prestener.impl;

import com.fenratia.srpaas.video.model.ILabelModel;
import com.fenratia.srpaas.video.model.impl.LabelModelImpl;
import com.fenratia.srpaas.video.prestener.ILabelPrestener;

public class LabelPrestenerImpl implements ILabelPrestener {


    /**
     * Fetched once in the constructor. Every call reads or writes this model directly, so the flag
     * lives there, not in the presenter.
     */
    ILabelModel labelModel;
    public LabelPrestenerImpl(){
      this.init();
    }

    private void init() {
        labelModel= LabelModelImpl.getInstance();
    }

    @Override
    public boolean isLabeling() {
        return labelModel.isLabeling();
    }

    @Override
    public void setLabeling(boolean isLabeling) {
        labelModel.setLabeling(isLabeling);
    }

    @Override
    public void clear() {

    }
}
