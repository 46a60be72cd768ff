/*
 * Shows the in-meeting chat list: one row per chat participant, a search box that filters rows by
 * name, and a dialog for the selected conversation. onCreate reads the participant and message
 * lists from a MeetVideoPrestenerImpl, computes each member's read flag, builds the views and
 * registers with ChatEvent and ViewEvent. Those observers may call in on any thread, so update()
 * only posts codes to mHandler. handleMessage then reloads both lists from the presenter,
 * recomputes read flags and refreshes the adapter and any open dialog. onDestroy undoes the
 * registration, the chat-view flag and the pending messages.
 */
package com.fenratia.srpaas.video.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.ChatListAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ChatEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.event.ViewEvent;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.prestener.IMeetVideoPrestener;
import com.fenratia.srpaas.video.prestener.impl.MeetVideoPrestenerImpl;
import com.fenratia.srpaas.video.util.ImmersedStatusbarUtils;
import com.fenratia.srpaas.video.util.StringUtil;
import com.fenratia.srpaas.video.widget.dialog.ChattingMessageDialog;
import com.fenratia.srpaas.video.widget.view.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天列表界面
 */

public class ChattingListActivity extends BaseActivity implements Observer {
    SRLog log = new SRLog(ChattingListActivity.class.getName(), Configure.LOG_LEVE);

    /**
     * Command codes compared directly with ChatEvent.NotifyCmd.type in update(), and reused as
     * mHandler message codes, so they must match the values ChatEvent sends.
     */
    private static final int UPDATE_CHAT_MESSAGE = 1;// 更新聊天
    private static final int UPDATE_CHAT_PARTICIPANT_LIST = 2;// 更新聊天列表

    private ListView listView;
    private ChatListAdapter mAdapter;
    private LinearLayout chat_view_layout;

    private SearchView searchView;
    private TextView tvContent;
    private TextView tvBtn;
    private ImageView btnBack;

    private IMeetVideoPrestener meetVideoPrestener;
    /**
     * Full list from the presenter; the adapter shows it whenever the search text is empty.
     */
    private List<MemberInfo> participantList = null;// 会中参会人员列表
    private MemberInfo memberInfo;

    /**
     * Filter result built by updateSearchChatParticipantList and given to the adapter while search
     * text is present.
     */
    private List<MemberInfo> searchParticipantList = new ArrayList<MemberInfo>();
    /**
     * All messages, scanned by setChatParticipantListIcon to decide each member's read flag.
     */
    private List<ChatModel> allChatMessageList = null;

    /**
     * Open conversation dialog, or null when none is shown; handleMessage uses it to push new
     * messages to the matching conversation.
     */
    private ChattingMessageDialog chattingMessageDialog;
    private MemberInfo searchMember;

    @Override
    protected boolean isSupportActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the floating menu while this screen is up; onDestroy shows it again.
        ShareEvent.getInstance().showOrHideMenuFloatView(false);
        setContentView(R.layout.sr_chat_list_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImmersedStatusbarUtils.initAfterSetContentView(this, findViewById(R.id.title_layout));

        // Registering makes update() receive chat and finish commands; onDestroy must delete both
        // observers.
        ChatEvent.getInstance().addObserver(this);// 监听
        ViewEvent.getInstance().addObserver(this);

        meetVideoPrestener = new MeetVideoPrestenerImpl();
        participantList = meetVideoPrestener.getChatParticipantsList();// 会中参会人员列表
        allChatMessageList = meetVideoPrestener.getAllChatMessageList();

        // Tells the presenter the chat list is on screen; onDestroy resets it to false.
        meetVideoPrestener.setChatViewExist(true);// 聊天列表界面已打开
        // Runs before findview so the adapter's first draw already shows the correct read flags.
        setChatParticipantListIcon(participantList);
        findview();
    }

    // 会中放大镜 搜索文本
    private void onSearchTxt() {
        // Starting from an empty result keeps members from piling up, since this runs on both
        // onTextChanged and afterTextChanged for each edit.
        if (searchParticipantList != null) {
            searchParticipantList.clear();
        }
        String et_seach_txt = searchView.getText().toString();
        if (!StringUtil.isEmpty(et_seach_txt)) {
            updateSearchChatParticipantList(et_seach_txt, false);
        } else {
            // Empty text restores the full list in the adapter.
            searchMember = null;
            if (null != mAdapter) {
                mAdapter.setCurrentParticipantList(participantList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新聊天列表
     *
     * @param participantList
     * @param allChatMessageList
     */
    public void updateChatParticipantList(List<MemberInfo> participantList,
                                          List<ChatModel> allChatMessageList) {
        // Called with fresh presenter lists after new messages, participant changes or opening a
        // dialog; any exception is printed and the old display stays.
        try {
            this.participantList = participantList;
            this.allChatMessageList = allChatMessageList;

            String et_seach_txt = searchView.getText().toString();

            // With a search active, the filter is rebuilt from scratch over the new list and only
            // matches are shown, with their read flags recomputed (isUpdateIcon true).
            if (!StringUtil.isEmpty(et_seach_txt)) {
                if (searchParticipantList != null) {
                    searchParticipantList.clear();
                }
                searchMember = null;
                updateSearchChatParticipantList(et_seach_txt, true);
            } else {
                // Without a search, read flags are recomputed for the whole list before the
                // adapter shows it.
                setChatParticipantListIcon(this.participantList);
                mAdapter.setCurrentParticipantList(this.participantList);
                log.E("ChattingListDialog...未搜索...."
                        + ".size=" + this.participantList.size());
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新参会列表
     *
     * @param et_seach_txt
     */
    private void updateSearchChatParticipantList(String et_seach_txt, boolean isUpdateIcon) {
        // Appends to searchParticipantList every member whose tername contains et_seach_txt as a
        // case-sensitive substring. For example, "an" matches "Hanna" but not "AN". Members with
        // an empty name or a null entry never match. isUpdateIcon decides whether read flags are
        // recomputed for the matches only.
        try {
            if (participantList != null) {
                int size = participantList.size();
                int searchCount = searchParticipantList.size();
                boolean isAdd = true;
                MemberInfo memberInfo;
                for (int i = 0; i < size; i++) {
                    memberInfo = participantList.get(i);
                    if (memberInfo != null) {
                        for (int j = 0; j < searchCount; j++) {
                            searchMember = searchParticipantList.get(j);
                            if (searchMember != null) {
                                // Members are compared by suid against the results gathered before
                                // the loop started.
                                if (memberInfo.getSuid() == searchMember.getSuid()) {
                                    isAdd = false;
                                    break;
                                }
                            }
                        }
                        if (isAdd) {
                            if (!StringUtil.isEmpty(memberInfo.getTername())
                                    && memberInfo.getTername()
                                    .contains(et_seach_txt)) {
                                searchParticipantList.add(memberInfo);
                            }
                        }
                    }
                }
            }
            // When mAdapter is still null (before findview), the result is built but not shown.
            if (null != mAdapter) {
                if (isUpdateIcon) {
                    setChatParticipantListIcon(searchParticipantList);
                }
                mAdapter.setCurrentParticipantList(searchParticipantList);
                mAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each member's read flag from allChatMessageList. The public-chat entry (termid -1) is
     * unread if any type-1 message is unread. Any other member is unread if any type-0 message
     * whose form_suid equals its suid is unread. Each scan starts at the newest message and stops
     * at the first unread one. Example: messages [type 1 read, type 0 from suid 5 unread] give
     * suid 5 read=false and the public entry read=true. A null or empty list of members is left
     * untouched.
     */
    private void setChatParticipantListIcon(List<MemberInfo> memberInfoList) {
        try {
            if (null == memberInfoList)
                return;
            if (memberInfoList.size() <= 0)
                return;

            int size = memberInfoList.size();
            MemberInfo memberInfo;
            if (null != allChatMessageList
                    && allChatMessageList.size() > 0) {
                int count = allChatMessageList.size();
                ChatModel chatModel;

                for (int i = 0; i < size; i++) {
                    memberInfo = memberInfoList.get(i);
                    if (null != memberInfo) {
                        if (memberInfo.getTermid() == -1) {// 公聊
                            boolean state = true;
                            for (int j = count - 1; j >= 0; j--) {
                                chatModel = allChatMessageList.get(j);
                                if (null != chatModel
                                        && chatModel.getType() == 1) {
                                    if (!chatModel.isRead()) {
                                        state = false;
                                        break;
                                    }
                                }
                            }
                            memberInfo.setRead(state);
                        } else {
                            boolean state = true;
                            for (int j = count - 1; j >= 0; j--) {
                                chatModel = allChatMessageList.get(j);
                                if (null != chatModel
                                        && chatModel.getType() == 0
                                        && memberInfo.getSuid() == chatModel
                                        .getForm_suid()) {
                                    if (!chatModel.isRead()) {
                                        state = false;
                                        break;
                                    }
                                }
                            }
                            memberInfo.setRead(state);
                        }
                    }
                }
            } else {
                // No messages at all, so every member counts as read.
                for (int i = 0; i < size; i++) {
                    memberInfo = memberInfoList.get(i);
                    if (null != memberInfo) {
                        memberInfo.setRead(true);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSensorEventChange(boolean proximity_sensor) {
    }

    @Override
    protected void onHeadsetStatus(boolean isHeadsetPlugged) {
    }

    @Override
    protected void onBluetooth(int status, BluetoothAdapter adapter) {
    }

    @Override
    protected void onNetworkConnected(NetBean mNetType) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: restores the floating menu and stops observer callbacks reaching this
        // destroyed activity.
        ShareEvent.getInstance().showOrHideMenuFloatView(true);
        ChatEvent.getInstance().deleteObserver(this);
        ViewEvent.getInstance().deleteObserver(this);

        if (null != meetVideoPrestener) {
            meetVideoPrestener.setChatViewExist(false);
        }

        meetVideoPrestener = null;
        clearList();

        closeChatMessageDialog();
        // Drops queued updates so none runs after meetVideoPrestener has been set to null.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mHandler = null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity (the
     * main thread), so view updates triggered from observer callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CHAT_MESSAGE:
                    int from_suid;
                    // The sender's suid arrives either as an Integer or as a decimal String.
                    if (msg.obj instanceof Integer) {
                        from_suid = (Integer) msg.obj;
                        log.E("ChattingListDialog..chatMessage..收到信息int...data:" + from_suid);
                    } else {
                        from_suid = Integer.parseInt((String) msg.obj);
                        log.E("ChattingListDialog..chatMessage..收到信息String...data:" + from_suid);
                    }

                    // Only the conversation currently open in the dialog gets its message list
                    // reloaded. The participant list is refreshed for every incoming message so
                    // the read markers change.
                    if (null != chattingMessageDialog
                            && (from_suid == chattingMessageDialog.getCurrentToSuid())) {
                        List<ChatModel> chatMessageList = meetVideoPrestener.getChatMessageList(from_suid, true);
                        chattingMessageDialog.setChatMessageList(chatMessageList);
                    }
                    // 更新聊天列表
                    updateChatParticipantList(meetVideoPrestener.getChatParticipantsList(),
                            meetVideoPrestener.getAllChatMessageList());
                    break;

                case UPDATE_CHAT_PARTICIPANT_LIST:// 更新聊天列表
                    // Reloads the list first, then passes the updated participantList to the open
                    // dialog, if any.
                    updateChatParticipantList(meetVideoPrestener.getChatParticipantsList(),
                            meetVideoPrestener.getAllChatMessageList());
                    //dismiss后，ChattingMessageDialog可能为null
                    if (chattingMessageDialog != null) {
                        chattingMessageDialog.updateChatMemberInfo(participantList);
                    }
                    break;
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof ChatEvent) {
                ChatEvent.NotifyCmd cmd = (ChatEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case UPDATE_CHAT_MESSAGE:
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHAT_MESSAGE, cmd.data));
                        break;

                    case UPDATE_CHAT_PARTICIPANT_LIST:// 更新聊天列表
                        mHandler.sendEmptyMessage(UPDATE_CHAT_PARTICIPANT_LIST);
                        break;
                }
            } else if (observable instanceof ViewEvent) {
                ViewEvent.NotifyCmd cmd = (ViewEvent.NotifyCmd) data;
                switch (cmd.type) {
                    // The isFinishing check avoids calling finish twice when the activity is
                    // already closing.
                    case FINISH_ACTIVITY:
                        if (!isFinishing())
                            finish();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findview() {
        this.chat_view_layout = findViewById(R.id.chat_view_layout);

        btnBack = findViewById(R.id.btnBack);
        tvContent = findViewById(R.id.tvContent);
        tvBtn = findViewById(R.id.tvBtn);
        tvContent.setText(mContext.getResources().getString(R.string.sr_meeting_chat));
        tvBtn.setVisibility(View.GONE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.listView = findViewById(R.id.chat_participant_list);
        this.searchView = findViewById(R.id.et_seach);

        // The adapter starts with the full participant list; search and updates later swap its
        // list through setCurrentParticipantList.
        mAdapter = new ChatListAdapter(mContext, participantList);
        listView.setAdapter(mAdapter);

        mAdapter.setItemListener(new ChatListAdapter.onChatParticipantListener() {

            @Override
            public void onClickItem(MemberInfo member) {
                // Opens a conversation with the clicked member, loading that member's messages
                // from the presenter. The list is refreshed afterwards so its read flags follow
                // the presenter's current message state.
                chattingMessageDialog = new ChattingMessageDialog(ChattingListActivity.this,
                        R.style.sr_custom_dialog, participantList, member, meetVideoPrestener
                        .getCurrentmMemberInfo(), meetVideoPrestener
                        .getChatMessageList(member.getSuid(), true));
                chattingMessageDialog.show();
                //设置聊天信息dialog消息监听
                chattingMessageDialog.setClicklistener(new ChattingMessageDialog.ClickListenerInterface() {

                    @Override
                    public void sendMessage(ChatModel chatModel) {
                        // Outgoing messages go to ChatEvent; the dialog does not send them itself.
                        ChatEvent.getInstance().sendConfMessage(chatModel);
                    }

                    @Override
                    public void onCancel() {
                        closeChatMessageDialog();
                    }
                });
                // 更新聊天列表
                updateChatParticipantList(meetVideoPrestener.getChatParticipantsList(),
                        meetVideoPrestener.getAllChatMessageList());
            }
        });

        // Filtering runs on every text change, so results follow the typing without a submit step.
        searchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTxt();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchTxt();
            }
        });
    }

    private void closeChatMessageDialog() {
        if (null == chattingMessageDialog)
            return;
        if (null != chattingMessageDialog || chattingMessageDialog.isShowing()) {
            chattingMessageDialog.dismiss();
            chattingMessageDialog = null;
        }
    }

    /**
     * Empties and drops both member lists when the screen is destroyed.
     */
    private void clearList() {
        if (participantList != null) {
            participantList.clear();
            participantList = null;
        }
        if (searchParticipantList != null) {
            searchParticipantList.clear();
            searchParticipantList = null;
        }
    }
}
