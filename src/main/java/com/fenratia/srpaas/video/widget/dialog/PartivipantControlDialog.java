/*
 * Shows an action menu for one conference member and hands the chosen action back to a listener.
 * On create it inflates a TV-box or phone layout and fills a list with contentList and the member
 * state. On a TV box the list is a horizontal RecyclerView with TvControlListAdapter; on a phone
 * it is a ListView with ControlListAdapter. It also sizes the window for that mode. Item clicks
 * pass a lock-video guard before reaching the onClickListenerInterface given to
 * setOnClicklistener. updateParticipantControl swaps in new member, lock and master state after
 * creation, refreshes the phone adapter and redraws the name label.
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
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.ControlListAdapter;
import com.fenratia.srpaas.video.adapter.TvControlListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.util.TvToolsUtil;
import com.fenratia.srpaas.video.widget.TVLayoutManager;

public class PartivipantControlDialog extends Dialog {
    SRLog log = new SRLog(PartivipantControlDialog.class.getName(), Configure.LOG_LEVE);
    private Context mContext;
    private MemberInfo memberInfo;
    private onClickListenerInterface clickListener;
    private ControlListAdapter mCotrolAdapter;
    private String[] contentList;
    /**
     * Term id compared with the clicked member's term id to decide whether a "set_locak_video"
     * item is passed on; it stays 0 until the constructor or updateParticipantControl sets it.
     */
    private int lockId = 0;
    private TextView control_term_name;
    private int mSize = 0;
    private View view = null;
    private boolean isforcemute = false;
    private int masterId = 0;
    private int currentTermId = 0;

    private TvControlListAdapter tvControlListAdapter;

    public PartivipantControlDialog(Context context, int theme, String[] contentList, MemberInfo memberInfo, int lockId, int size, boolean isforcemute, int masterId, int currentTermId) {
        super(context, theme);
        // Only the application context is kept; it is used for inflating both layouts and loading
        // the slide animation.
        this.mContext = context.getApplicationContext();
        this.contentList = contentList;
        this.memberInfo = memberInfo;
        this.lockId = lockId;
        this.mSize = size;
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId = currentTermId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate. TvToolsUtil.isBox() picks the layout here, the list type in findviewList
     * and the window mode below, so all these checks must agree.
     */
    private void init() {
        if (TvToolsUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tv_sr_participant_control_layout, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.sr_participant_control_layout, null);
        }
        findviewList(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set position
        if (TvToolsUtil.isBox()) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        } else {
            // Phone mode fills the whole window and anchors it to the bottom, while the TV box
            // wraps the content and centres it.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
        }
        window.setAttributes(params);

        if (TvToolsUtil.isBox()) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            // On phones neither back nor an outside tap closes the dialog, so code must dismiss
            // it; the TV box allows both.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /**
     * Call this only after onCreate when memberInfo is non-null, because showTermName writes to
     * control_term_name, which findviewList assigns. The click listeners read the memberInfo and
     * lockId fields at click time, so any click after this call is checked against the new values.
     * The phone adapter gets every value except size and is redrawn with notifyDataSetChanged.
     */
    public void updateParticipantControl(MemberInfo memberInfo, String[] contentList, int lockId, int size, boolean isforcemute, int masterId, int currentTermId) {
        this.contentList = contentList;
        this.lockId = lockId;
        this.mSize = size;
        this.memberInfo = memberInfo;
        showTermName();
        this.isforcemute = isforcemute;
        this.masterId = masterId;
        this.currentTermId = currentTermId;
        if (TvToolsUtil.isBox()) {
            if (tvControlListAdapter != null) {
            }
        } else {
            if (mCotrolAdapter != null) {
                mCotrolAdapter.setParticipantSize(memberInfo, contentList, lockId, isforcemute, masterId, currentTermId);
                mCotrolAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up views in the freshly inflated tree before it becomes the content view, then wires
     * the list for the current mode.
     */
    private void findviewList(View view) {
        LinearLayout controlLayout = (LinearLayout) view.findViewById(R.id.controlLayout);
        controlLayout.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_buttom_in_to_out));
        control_term_name = (TextView) view.findViewById(R.id.control_term_name);
        if (TvToolsUtil.isBox()) {
            RecyclerView recyclerViewList = (RecyclerView) view.findViewById(R.id.tv_partivipant_control_list);
            tvControlListAdapter = new TvControlListAdapter(mContext);
            tvControlListAdapter.setParticipantSize(memberInfo, contentList, lockId, mSize, isforcemute, masterId, currentTermId);
            // TV box mode lays the items out in a single horizontal row, and only this adapter
            // also receives mSize.
            RecyclerView.LayoutManager layoutManager = new TVLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            recyclerViewList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewList.setLayoutManager(layoutManager);
            recyclerViewList.setAdapter(tvControlListAdapter);

            tvControlListAdapter.setItemListener(new TvControlListAdapter.onControlListener() {
                @Override
                public void onClickItem(String contromName) {
                    // These are the dialog's current fields, not copies taken when the listener
                    // was made; with a null member the click is dropped.
                    if (memberInfo != null) {
                        int setLockId = memberInfo.getTermid();

                        log.E("tvControlListAdapter...setOnClickListener.contromName..." + contromName + " memberInfo: " + memberInfo.getTername() + " lockId:" + lockId + "  setLockId:" + setLockId);
                        // Locking video of another member is ignored while that member's camera is off
                        if ((lockId == setLockId) || !contromName.equals("set_locak_video") || memberInfo.isIscamera_on()) {
                            // clickListener is used without a null check, so setOnClicklistener
                            // must be called before the first click.
                            clickListener.onClickItem(contromName, memberInfo);
                        }
                    }
                }
            });
        } else {
            ListView list = (ListView) view.findViewById(R.id.partivipant_control_list);
            // The adapter is built once, on the first init; later data reaches it through
            // updateParticipantControl.
            if (mCotrolAdapter == null) {
                mCotrolAdapter = new ControlListAdapter(mContext);
                mCotrolAdapter.setParticipantSize(memberInfo, contentList, lockId, isforcemute, masterId, currentTermId);
                list.setAdapter(mCotrolAdapter);

                mCotrolAdapter.setItemListener(new ControlListAdapter.onControlListener() {

                    @Override
                    public void onClickItem(String contromName) {
                        if (memberInfo != null) {
                            int setLockId = memberInfo.getTermid();

                            log.E("contromName..." + contromName + " memberInfo: " + memberInfo.getTername() + " lockId:" + lockId + "  setLockId:" + setLockId + " isIsmuted:" + memberInfo.isIsmuted());
                            // Same guard as the TV path. Example: lockId 5, member term id 7,
                            // camera off, item "set_locak_video" makes all three tests fail and
                            // the click is dropped; with lockId 7, any other item, or the camera
                            // on, it is forwarded.
                            if ((lockId == setLockId) || !contromName.equals("set_locak_video") || memberInfo.isIscamera_on()) {
                                clickListener.onClickItem(contromName, memberInfo);
                            }

                        }
                    }
                });
            }
        }

        // Fills the name label from the constructor's member once the views exist.
        showTermName();

    }

    // Shows the member's suid when the name is empty. With a null member the name view keeps
    // its text.
    private void showTermName() {
        if (memberInfo != null) {
            if (StringUtil.isEmpty(memberInfo.getTername())) {
                control_term_name.setText(String.valueOf(memberInfo.getSuid()));
            } else {
                control_term_name.setText(StringUtil.toString(memberInfo.getTername()));
            }
        }
    }

    public void setOnClicklistener(onClickListenerInterface cancelListener) {
        this.clickListener = cancelListener;
    }

    /**
     * Receives the adapter's item name unchanged, together with the member the menu currently
     * shows.
     */
    public interface onClickListenerInterface {
        public void onClickItem(String contromName, MemberInfo memberInfo);
    }
}
