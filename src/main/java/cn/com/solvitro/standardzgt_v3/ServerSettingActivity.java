/*
 * Lets the user view and edit six connection values (server address and port, API address and
 * port, media address and port), prefilled from a ServerSetting created in onCreate. The send
 * button trims all six, refuses to save if any is empty, writes them back through the
 * ServerSetting setters and closes the screen. The back arrow, the cancel text and the system back
 * key close the screen without saving. Every exit path sets RESULT_OK, so a caller cannot tell a
 * save from a cancel by the result code alone.
 */
package cn.com.solvitro.standardzgt_v3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.solvitro.standardzgt_v3.shareparams.ServerSetting;
import cn.com.solvitro.tools.ToastUtils;

public class ServerSettingActivity  extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private EditText serverip;
    private EditText serverport;
    private EditText serverapiip;
    private EditText serverapiport;
    private EditText mediaip;
    private EditText mediaport;
    private ServerSetting mServerSetting;
    private TextView caceltv;
    private TextView sendtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        // The ServerSetting must exist before initView runs, because initView fills every EditText
        // from its getters.
        mServerSetting = new ServerSetting(this);
        initView();
    }

    private void initView() {
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        serverip=(EditText)findViewById(R.id.serverip);
        serverip.setText(mServerSetting.getServerip());
        serverport=(EditText)findViewById(R.id.serverport);
        serverport.setText(mServerSetting.getServerport());
        serverapiip=(EditText)findViewById(R.id.serverapiip);
        serverapiip.setText(mServerSetting.getServerapiip());
        serverapiport=(EditText)findViewById(R.id.serverapiport);
        serverapiport.setText(mServerSetting.getServerapiport());

        mediaip=(EditText)findViewById(R.id.mediaip);
        mediaip.setText(mServerSetting.getMediaip());
        mediaport=(EditText)findViewById(R.id.mediaport);
        mediaport.setText(mServerSetting.getMediaport());

        caceltv=(TextView)findViewById(R.id.caceltv);
        caceltv.setOnClickListener(this);
        sendtv=(TextView)findViewById(R.id.sendtv);
        sendtv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity; only back, caceltv and sendtv have this listener
        // registered, so any other view falls through every branch.
        if (v==back){
            setResult(RESULT_OK);
            finish();
        }else if (v==sendtv){
            // Trimming makes " 8080 " become "8080", and a field of only spaces becomes "", which
            // then fails the emptiness check below.
            String sip=serverip.getText().toString();
            sip=sip.trim();
            String sport=serverport.getText().toString();
            sport=sport.trim();
            String aip=serverapiip.getText().toString();
            aip=aip.trim();
            String aport=serverapiport.getText().toString();
            aport=aport.trim();

            String mip=mediaip.getText().toString();
            mip=mip.trim();
            String mport=mediaport.getText().toString();
            mport=mport.trim();
            // If any one of the six values is empty, nothing is written, a short toast asks for
            // complete input, and the activity stays open.
            if (TextUtils.isEmpty(sip)||TextUtils.isEmpty(sport)||TextUtils.isEmpty(mip)||TextUtils.isEmpty(mport)||TextUtils.isEmpty(aip)||TextUtils.isEmpty(aport)){
                ToastUtils.showShort(this,"服务器信息请填写完整");
                return;
            }
            // Values are stored exactly as trimmed strings; ports are kept as text and not parsed
            // here.
            mServerSetting.setServerip(sip);
            mServerSetting.setServerport(sport);

            mServerSetting.setServerapiip(aip);
            mServerSetting.setServerapiport(aport);

            mServerSetting.setMediaip(mip);
            mServerSetting.setMediaport(mport);

            ToastUtils.showShort(this,"保存完成");
            // The same RESULT_OK is returned by the back and cancel paths.
            setResult(RESULT_OK);
            finish();
        }else if (v==caceltv){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without this override the default back handling would finish with RESULT_CANCELED; here
        // back behaves like the cancel button.
        setResult(RESULT_OK);
        finish();
    }
}
