/*
 * Presents a list of control commands as a dialog pinned near the bottom of the screen and reports
 * the tapped command string to a listener. The string array is held by the dialog and shared with
 * its adapter, so a tap at position i reports the same entry the adapter was given. The adapter
 * exists only after onCreate, so updates made before the dialog is first shown are only stored and
 * are picked up when the list is built.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.MasterControlAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.util.ParamUtil;

public class MasterControlDialog extends Dialog implements AdapterView.OnItemClickListener {

    SRLog log = new SRLog(MasterControlDialog.class.getName(), Configure.LOG_LEVE);
    private Context mContext;
    private MasterControlAdapter mAdapter;
    private onClickListenerInterface clickListener;
    private String[] contentList;

    public MasterControlDialog(Context context, int theme, String[] list) {
        super(context, theme);
        // The layout is inflated from the application context rather than the dialog's own
        // context.
        mContext = context.getApplicationContext();
        contentList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_more_setup_dialog, null);
        findviewList(view);
        setContentView(view);
        int cwidth = ParamUtil.getScreenWidth(mContext);
        Window window = getWindow();  //得到对话框的窗口．
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 30 pixels, so a 1080-pixel-wide screen gives a
        // 1050-pixel dialog.
        params.width = cwidth - 30;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, y lifts the dialog 20 pixels above the bottom edge.
        params.y = 20;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // Neither the back key nor an outside touch closes this dialog, so the caller must dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Before onCreate mAdapter is null, so only the array is replaced; findviewList later seeds
     * the new adapter from it.
     */
    public void updateParticipantControl(String[] list) {
        contentList = list;
        if (mAdapter != null) {
            mAdapter.updateControlList(contentList);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void findviewList(View view) {
        ListView list = (ListView) view.findViewById(R.id.partivipant_control_list);
        list.setOnItemClickListener(this);
        // The guard keeps a single adapter per dialog even if this runs again.
        if (mAdapter == null) {
            mAdapter = new MasterControlAdapter(mContext);
            mAdapter.updateControlList(contentList);
            list.setAdapter(mAdapter);
        }
    }

    public void setOnClicklistener(onClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public interface onClickListenerInterface {
        void onClickItem(String str);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (clickListener != null) {
            // Positions map directly into contentList, so the array given to the adapter and this
            // one must stay the same, as updateParticipantControl ensures.
            clickListener.onClickItem(contentList[i]);
        }
    }
}
