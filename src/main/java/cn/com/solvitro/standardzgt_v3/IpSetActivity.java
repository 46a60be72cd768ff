/*
 * Lets the user enter a server host and port, prefilled from the baseurl string resource, then
 * builds an http address from them and opens it in WebViewActivity.
 */
package cn.com.solvitro.standardzgt_v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.net.MalformedURLException;
import java.net.URL;

public class IpSetActivity extends AppCompatActivity {

    public static String urlstr = "";
    private EditText ipedt;
    private EditText portedt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_set);

        ipedt = (EditText) findViewById(R.id.ipedt);
        portedt = (EditText) findViewById(R.id.portedt);

        try {
            // getPort returns -1 when the resource URL names no port, so the port field then shows
            // -1; a malformed URL leaves both fields as the layout defines them.
            URL baseurl = new URL(getString(R.string.baseurl));
            ipedt.setText(baseurl.getHost());
            portedt.setText(baseurl.getPort() + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    public void setting(View view) {
        String ip = ipedt.getText().toString();
        String port = portedt.getText().toString();
        urlstr = "http://" + ip + ":" + port + "/cgp/#/";
        Intent it = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", urlstr);
        it.putExtras(bundle);
        startActivity(it);
    }
}
