/*
 * Shows a full-screen chat panel pinned to the bottom of the window, lists ChatModel messages, and
 * lets the user type and send a message. A message goes to one terminal or, when the target
 * terminal id is -1, to every online participant. The constructor captures the target member and
 * the sender's suid, and onCreate builds the views, attaches the adapter and scrolls to the newest
 * entry. Callers refresh the list, the title and the send button through setChatMessageList and
 * updateChatMemberInfo. Sending and closing happen outside this class: both are handed to the
 * ClickListenerInterface set by the caller.
 */
package com.fenratia.srpaas.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.adapter.ChatMessageAdapter;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.ChatModel;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.model.entry.sendMessage;
import com.fenratia.srpaas.video.util.InputFilterForSpaceUtil;
import com.fenratia.srpaas.video.util.SoftKeyboardStateHelper;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.srpaas.entry.SendMessageTerm;

public class ChattingMessageDialog extends Dialog {
    SRLog log = new SRLog(ChattingMessageDialog.class.getName(), Configure.LOG_LEVE);
    private ImageView btnBack;
    private TextView tvContent, tvBtn;
    private ListView message_list;
    private EditText btn_edit_message;
    private Button btn_message_send;

    private LinearLayout edit_message_layout;

    private Context mContext;

    private ClickListenerInterface clickListener;

    private ChatMessageAdapter messageAdapter;

    private List<MemberInfo> participantList = null;
    private MemberInfo memberInfo;
    /**
     * Reused receiver list: it is cleared at the start of every send and refilled with one entry
     * per recipient terminal.
     */
    private List<SendMessageTerm> receiverTermIdList = new ArrayList<>();
    private SendMessageTerm sendMessageTerm = null;
    private sendMessage sendMessage;
    private ChatModel chatModel;
    private List<ChatModel> getChatMessageList = null;

    /**
     * The value -1 switches sending to broadcast over participantList; any other value is sent as
     * the single receiver's terminal id.
     */
    private int toTermId = 0;//默认0 单聊
    private String toTermName = "";
    /**
     * Online flag of the target. While it is false, the send button shows its disabled drawable
     * and a send attempt only shows a toast.
     */
    private boolean isOnline = false;
    private int toSuid = 0;
    private int fromSuid = 0;

    /**
     * Character cap passed to both input filters on the edit box.
     */
    private int mMaxLength = 288;

    /**
     * A null memberInfo leaves the target defaults (terminal 0, empty name, offline), and a null
     * currentMemberInfo leaves fromSuid at 0. The message list is kept by reference, and views are
     * not touched here because they only exist after onCreate.
     */
    public ChattingMessageDialog(Context context, int theme, List<MemberInfo> participantList,
                                 MemberInfo memberInfo,MemberInfo currentMemberInfo, List<ChatModel> getChatMessageList) {
        super(context, theme);
        mContext = context.getApplicationContext();
        this.participantList = participantList;
        if (memberInfo != null) {
            this.toTermId = memberInfo.getTermid();
            this.toTermName = memberInfo.getTername();
            this.isOnline = memberInfo.isOnline();
            this.toSuid = memberInfo.getSuid();
        }
        if (currentMemberInfo != null) {
            this.fromSuid = currentMemberInfo.getSuid();
        }
        this.getChatMessageList = getChatMessageList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_chat_message_layout, null);

        view.setLayerType(View.LAYER_TYPE_NONE, null);

        findview(view);
        setContentView(view);

        // Stretches the dialog window to full width and height and pins it to the bottom, so the
        // panel covers the screen instead of taking the theme's default dialog size.
        Window window = getWindow();//得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);//设置弹出位置
        window.setAttributes(wl);

        // Watches the input bar for the soft keyboard. When it opens, the list jumps to its end so
        // the latest message stays visible above the keyboard.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(edit_message_layout);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (message_list != null && getChatMessageList != null) {
                    message_list.setSelection(getChatMessageList.size());
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // 键盘隐藏
            }
        });
    }

    /**
     * Binds the views. It must run before any method that touches tvContent, message_list or
     * btn_message_send, which are null until then.
     */
    private void findview(View view) {
        edit_message_layout = (LinearLayout) view.findViewById(R.id.edit_message_layout);
        btnBack = (ImageView) view.findViewById(R.id.msg_title).findViewById(R.id.btnBack);
        tvContent = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvContent);
        tvBtn = (TextView) view.findViewById(R.id.msg_title).findViewById(R.id.tvBtn);
        // The title bar's right-hand button is not used by this panel.
        tvBtn.setVisibility(View.GONE);

        btnBack.setOnClickListener(new clickListener());

        tvContent.setText(toTermName);

        message_list = (ListView) view.findViewById(R.id.message_list);
        btn_edit_message = (EditText) view.findViewById(R.id.btn_edit_message);
        btn_message_send = (Button) view.findViewById(R.id.btn_message_send);

        // The adapter receives the list reference, which may be null. Selecting position size, one
        // past the last index, scrolls to the end: for example, 12 messages select position 12.
        messageAdapter = new ChatMessageAdapter(mContext, getChatMessageList);
        message_list.setAdapter(messageAdapter);
        if (getChatMessageList != null) {
            message_list.setSelection(getChatMessageList.size());
        }
        btn_message_send.setOnClickListener(new clickListener());

        // The initial drawable follows the isOnline value captured in the constructor.
        updateBtnSendState();

        // LengthFilter stops input at 288 characters. The second filter gets the same limit, a
        // single-space string and the over-limit message text.
        btn_edit_message.setFilters(
                new InputFilter[]{
                        new InputFilter.LengthFilter(mMaxLength),
                        new InputFilterForSpaceUtil(mContext, mMaxLength, " ",
                                mContext.getResources().getString(
                                        R.string.sr_chat_message_beyond))});

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Replaces the list on both the dialog and the adapter, then scrolls to the end. A null list,
     * or a call made before onCreate, throws inside the try and is swallowed, so the update stops
     * partway.
     */
    public void setChatMessageList(List<ChatModel> getChatMessageList) {
        try {
            this.getChatMessageList = getChatMessageList;
            messageAdapter.setChatMessageList(getChatMessageList);
            messageAdapter.notifyDataSetChanged();
            message_list.setSelection(getChatMessageList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentToSuid() {
        return toSuid;
    }

    /**
     * Re-reads terminal id, name and online flag from the first participant whose suid equals
     * toSuid, then refreshes the title and the button. With toSuid 0 no entry matches and the old
     * values stay. A null list, or a call before onCreate while tvContent is null, ends in the
     * caught NullPointerException.
     */
    public void updateChatMemberInfo(List<MemberInfo> participantList) {
        try {
            this.participantList = participantList;
            int size = participantList.size();
            for (int i = 0; i < size; i++) {
                MemberInfo memberInfo = this.participantList.get(i);
                if (memberInfo != null && toSuid != 0) {
                    if (memberInfo.getSuid() == toSuid) {
                        this.toTermId = memberInfo.getTermid();
                        this.toTermName = memberInfo.getTername();
                        this.isOnline = memberInfo.isOnline();
                        this.toSuid = memberInfo.getSuid();
                        break;
                    }
                }
            }
            tvContent.setText(toTermName);
            updateBtnSendState();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the background changes. The button stays clickable, and the offline case is handled in
     * onClick.
     */
    private void updateBtnSendState() {
        if (isOnline) {
            btn_message_send.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sr_send_msg_selector));
        } else {
            btn_message_send.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.im_send_disabled));
        }
    }

    /**
     * Inside this class, clickListener resolves to the outer ClickListenerInterface field, not to
     * this type. A separate instance is created for each button.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnBack) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.btn_message_send) {
                try {
                    // The offline check runs before the text check, so an offline target gets the
                    // name-plus-leave toast even when the input is empty.
                    if (!isOnline) {
                        Toast.makeText(mContext, toTermName + mContext.getResources().getString(R.string.sr_term_leave_conf), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String message = btn_edit_message.getText().toString();
                    if (StringUtil.isEmpty(message)) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.sr_send_message_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (receiverTermIdList != null) {
                        receiverTermIdList.clear();
                    }
                    // Broadcast adds one receiver for each participant that has a positive
                    // terminal id and is online. An empty or null participant list leaves the
                    // receiver list empty, and the message is still built. The second constructor
                    // argument is 1 here and 0 in the single-receiver branch.
                    if (toTermId == -1) {
                        if (participantList != null) {
                            int size = participantList.size();
                            for (int i = 0; i < size; i++) {
                                memberInfo = participantList.get(i);
                                if (memberInfo != null && memberInfo.getTermid() > 0 && memberInfo.isOnline()) {
                                    log.E("ChattingMessageDialog...chatMessage....发送22..群组");
                                    sendMessageTerm = new SendMessageTerm();
                                    sendMessageTerm.setTermId(memberInfo.getTermid());
                                    receiverTermIdList.add(sendMessageTerm);
                                }
                            }
                        }
                        sendMessage = new sendMessage(message, 1, toSuid,fromSuid);
                    } else {
                        sendMessageTerm = new SendMessageTerm();
                        sendMessageTerm.setTermId(toTermId);
                        receiverTermIdList.add(sendMessageTerm);
                        sendMessage = new sendMessage(message, 0, toSuid,fromSuid);
                    }
                    // The payload is the JSON form of sendMessage, stored as the model's content.
                    // With no listener nothing is delivered, but the input is still cleared below.
                    if (clickListener != null) {
                        chatModel = new ChatModel();
                        chatModel.setToTermIdList(receiverTermIdList);
                        chatModel.setContent(StringUtil.toJson(sendMessage));
                        clickListener.sendMessage(chatModel);
                    }
                    // Runs only after both checks pass; the early returns above keep the typed
                    // text.
                    btn_edit_message.setText("");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Callbacks to the owner: onCancel for the back button and sendMessage with the built model.
     * The dialog never dismisses itself in either case.
     */
    public interface ClickListenerInterface {
        void onCancel();

        void sendMessage(ChatModel model);
    }
}
