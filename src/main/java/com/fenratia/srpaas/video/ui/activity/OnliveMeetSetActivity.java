/*
 * Form for starting a live broadcast of the current meeting. onCreate reads subject, masterName,
 * userName and recordState from the intent extras and fills the fields. Two toggles, password
 * access and recording, keep their state in isOpenPermission and isOpenRecord, using each button's
 * selected flag to mean "off". The start button checks the fields, builds an OnliveInfo, starts
 * recording when requested and hands the info to ChatEvent.startOnLive, then closes. A ViewEvent
 * FINISH_ACTIVITY command also closes the screen.
 */
package com.fenratia.srpaas.video.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.event.ChatEvent;
import com.fenratia.srpaas.video.event.ControlEvent;
import com.fenratia.srpaas.video.event.ShareEvent;
import com.fenratia.srpaas.video.event.ViewEvent;
import com.fenratia.srpaas.video.util.ImmersedStatusbarUtils;
import com.fenratia.srpaas.video.util.StringUtil;

import java.util.Observable;
import java.util.Observer;

import org.fenratia.srpaas.entry.OnliveInfo;

/**
 * 直播设置界面
 */
public class OnliveMeetSetActivity extends BaseActivity implements View.OnClickListener, Observer {
    SRLog log = new SRLog(OnliveMeetSetActivity.class.getName(), Configure.LOG_LEVE);
    private ImageView btn_cancel;
    private TextView tvContent;
    private TextView tvBtn;
    private EditText onlive_subject_txt;
    private EditText onlive_master_txt;
    private EditText onlive_pwd_txt;
    private EditText onlive_introduce_txt;
    private ImageButton btnOpenOrClose;
    private ImageButton btnRecord;
    private TextView record_tv;

    /**
     * True means the broadcast needs a password: the field is enabled and required, and ispublic
     * is sent as 0.
     */
    private boolean isOpenPermission = true;
    private OnliveInfo info = null;

    /**
     * Sent as the live password; it is read from the field only while the password toggle is on.
     */
    private String password = "";
    private String masterName = "";
    private String subject = "";
    private String userName = "";

    /**
     * Recording state from the intent: 0 means not recording and 1 means already recording; other
     * values leave the record row as laid out.
     */
    private int isRecordState = 0;
    /**
     * Whether starting the broadcast should also start recording; setCurrentRecord forces it to
     * false when recording is already running.
     */
    private boolean isOpenRecord = true;

    @Override
    protected boolean isSupportActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the floating menu while the form is open; onDestroy shows it again.
        ShareEvent.getInstance().showOrHideMenuFloatView(false);
        setContentView(R.layout.sr_onlive_layout);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImmersedStatusbarUtils.initAfterSetContentView(this,
                findViewById(R.id.title_layout));
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                subject = bundle.getString("subject");
                masterName = bundle.getString("masterName");
                userName = bundle.getString("userName");
                // Defaults to 0 (not recording) when the extra is missing.
                isRecordState = bundle.getInt("recordState", 0);
            }
        }
        ViewEvent.getInstance().addObserver(this);//监听
        findview();
    }

    private void findview() {
        btn_cancel = findViewById(R.id.onlive_title).findViewById(R.id.btnBack);
        tvContent = findViewById(R.id.onlive_title).findViewById(R.id.tvContent);
        tvBtn = findViewById(R.id.onlive_title).findViewById(R.id.tvBtn);
        // Clears the title button's background so it appears as plain blue text.
        tvBtn.setBackgroundDrawable(null);
        onlive_subject_txt = findViewById(R.id.onlive_subject_txt);
        onlive_master_txt = findViewById(R.id.onlive_master_txt);
        onlive_pwd_txt = findViewById(R.id.onlive_pwd_txt);
        onlive_introduce_txt = findViewById(R.id.onlive_introduce_txt);
        btnOpenOrClose = findViewById(R.id.btnOpenOrClose);
        btnRecord = findViewById(R.id.btnRecord);
        record_tv = findViewById(R.id.record_tv);
        //初始化界面数据
        tvContent.setText(getResources().getString(R.string.sr_set_onlive));
        tvBtn.setText(getResources().getString(R.string.sr_start_onlive));
        tvBtn.setTextColor(getResources().getColor(R.color.sr_blue_color));
        // With no subject supplied, it defaults to the user's name followed by "的立即会议".
        if (StringUtil.isEmpty(subject)) {
            onlive_subject_txt.setText(userName + "的立即会议");
        } else {
            onlive_subject_txt.setText(subject);
        }

        onlive_master_txt.setText(masterName);
        // Applies the initial toggle states to the views: password on, and recording per
        // isRecordState.
        setCurrentPermission(isOpenPermission);
        setCurrentRecord(isRecordState);
        btn_cancel.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        btnOpenOrClose.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
    }

    private void setCurrentPermission(boolean isOpenPermission) {
        if (null == onlive_pwd_txt) {
            return;
        }
        if (isOpenPermission) {
            onlive_pwd_txt.setEnabled(true);
        } else {
            onlive_pwd_txt.setEnabled(false);
        }
    }

    /**
     * 录制状态
     *
     * @param state
     */
    private void setCurrentRecord(int state) {
        // For state 0 the on/off toggle is shown. For state 1 the toggle is replaced by an
        // "already recording" label and isOpenRecord is cleared, so onClick will not start
        // recording again.
        switch (state) {
            case 0:// 未录制
                record_tv.setVisibility(View.GONE);
                btnRecord.setVisibility(View.VISIBLE);
                if (isOpenRecord) {
                    btnRecord.setBackgroundResource(R.drawable.on);
                } else {
                    btnRecord.setBackgroundResource(R.drawable.off);
                }
                break;

            case 1:// 录制中
                isOpenRecord = false;
                btnRecord.setVisibility(View.GONE);
                record_tv.setVisibility(View.VISIBLE);
                record_tv.setText(getResources().getString(R.string.sr_already_record));
                break;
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
        // Undoes onCreate's float-menu hiding and observer registration.
        ShareEvent.getInstance().showOrHideMenuFloatView(true);
        ViewEvent.getInstance().deleteObserver(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.tvBtn) {
            // The OnliveInfo is created once and reused if the user presses start again after a
            // validation failure.
            if (null == info) {
                info = new OnliveInfo();
            }
            // The subject and chairman name must be non-empty; a password is required only when
            // the password toggle is on. Each failure shows a toast and keeps the screen open.
            subject = onlive_subject_txt.getText().toString();
            if (StringUtil.isEmpty(subject)) {
                Toast.makeText(this, getResources().getString(R.string.sr_please_onlive_subject), Toast.LENGTH_SHORT).show();
                return;
            }
            masterName = onlive_master_txt.getText().toString();
            if (StringUtil.isEmpty(masterName)) {
                Toast.makeText(this, "请输入" + getResources().getString(R.string.sr_onlive_master_name), Toast.LENGTH_SHORT).show();
                return;
            }
            if (isOpenPermission) {
                password = onlive_pwd_txt.getText().toString();
                if (StringUtil.isEmpty(password)) {
                    Toast.makeText(this, getResources().getString(R.string.sr_please_onlive_pwd_null), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            info.setSubject(subject);
            info.setChairman(masterName);
            info.setDigest(onlive_introduce_txt.getText().toString());
            info.setLivepwd(password);
            // ispublic is the inverse of the password toggle: 0 when a password is required, 1
            // when it is not.
            if (isOpenPermission) {
                info.setIspublic(0);
            } else {
                info.setIspublic(1);
            }

            // Recording starts only when the toggle is on and the meeting was not already
            // recording. For example, with recordState 1, isOpenRecord is false and no call is
            // made.
            if (isOpenRecord && (isRecordState == 0)) {
                ControlEvent.getInstance().startOrStopRecordingMeet();
            }
            // Hands the completed settings to ChatEvent and closes the form.
            ChatEvent.getInstance().startOnLive(info);
            finish();
        } else if (v.getId() == R.id.btnOpenOrClose) {
            log.E("OnliveMeetSetActivity...............isSelected:" + btnOpenOrClose.isSelected());
            // A selected button means the password option is off. Clicking flips it, updates the
            // hint and icon, then enables or disables the password field to match.
            if (btnOpenOrClose.isSelected()) {
                btnOpenOrClose.setSelected(false);
                isOpenPermission = true;
                onlive_pwd_txt.setHint(getResources().getString(R.string.sr_please_onlive_pwd));
                btnOpenOrClose.setBackgroundResource(R.drawable.on);
            } else {
                btnOpenOrClose.setSelected(true);
                isOpenPermission = false;
                onlive_pwd_txt.setHint(getResources().getString(R.string.sr_nable_to_enter_password));
                btnOpenOrClose.setBackgroundResource(R.drawable.off);
            }
            setCurrentPermission(isOpenPermission);
        } else if (v.getId() == R.id.btnRecord) {
            // Same selected-means-off toggle for recording; only isOpenRecord and the icon change
            // here.
            if (btnRecord.isSelected()) {
                btnRecord.setSelected(false);
                isOpenRecord = true;
                btnRecord.setBackgroundResource(R.drawable.on);
            } else {
                btnRecord.setSelected(true);
                isOpenRecord = false;
                btnRecord.setBackgroundResource(R.drawable.off);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Closes the form when another screen broadcasts FINISH_ACTIVITY, unless it is already
        // finishing.
        if (observable instanceof ViewEvent) {
            ViewEvent.NotifyCmd cmd = (ViewEvent.NotifyCmd) data;
            switch (cmd.type) {
                case FINISH_ACTIVITY:
                    if (!isFinishing())
                        finish();
                    break;
            }
        }
    }
}
