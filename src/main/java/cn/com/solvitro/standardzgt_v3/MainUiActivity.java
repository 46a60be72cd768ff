/*
 * Shows the main menu, where each of six tiles opens WebViewActivity on a page formed by adding a
 * fixed path segment to the base URL read from resources in onCreate. initView looks up the tiles
 * and registers the activity as their click listener, and onClick tells them apart by reference.
 * Runtime permissions for location, storage, audio and camera are checked in onStart.
 */
package cn.com.solvitro.standardzgt_v3;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.solvitro.tools.CheckPermissonUtils;

public class MainUiActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout selfcenter;
    private RelativeLayout reportline;
    private RelativeLayout checkin;
    private RelativeLayout taskenable;
    private RelativeLayout finishtask;
    private RelativeLayout statistics;
    private RelativeLayout personage;
    /**
     * Request codes passed to startActivityForResult, one per opened page, so a returned result
     * can be matched to the tile that started it.
     */
    private static final int REPORT = 0;
    private static final int SIGNCARD = 1;
    private static final int WAIT = 2;
    private static final int HISTORICALTASK = 3;
    private static final int STATISTICS = 4;
    private static final int PERSONPAGE = 5;
    private CheckPermissonUtils checkPermissonUtils;
    /**
     * The same array goes both to the CheckPermissonUtils constructor and to checkPermission in
     * onStart.
     */
    private String[] permissons = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Set from the baseurl string resource in onCreate before initView registers any listener, so
     * onClick always sees it assigned.
     */
    private static String baseurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ui);
        baseurl = getString(R.string.baseurl);

        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new CheckPermissonUtils is built on every onStart, so the check repeats each time the
        // activity comes back to the foreground, not only on first launch.
        checkPermissonUtils = new CheckPermissonUtils(this, permissons);
        checkPermissonUtils.checkPermission(permissons);

    }


    private void initView() {
        // Each cast must match the view type in activity_main_ui, or a ClassCastException is
        // thrown at startup; registering this activity as listener routes every tile's click to
        // onClick.
        selfcenter = (LinearLayout) this.findViewById(R.id.selfcenter);
        selfcenter.setOnClickListener(this);
        reportline = (RelativeLayout) this.findViewById(R.id.reportline);
        reportline.setOnClickListener(this);

        checkin = (RelativeLayout) this.findViewById(R.id.checkin);
        checkin.setOnClickListener(this);

        taskenable = (RelativeLayout) this.findViewById(R.id.taskenable);
        taskenable.setOnClickListener(this);

        finishtask = (RelativeLayout) this.findViewById(R.id.finishtask);
        finishtask.setOnClickListener(this);

        statistics = (RelativeLayout) this.findViewById(R.id.statistics);
        statistics.setOnClickListener(this);


        personage = (RelativeLayout) this.findViewById(R.id.personage);
        personage.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // Views are matched by reference against the fields set in initView, so a view not
        // registered there falls through every branch.
        if (view == selfcenter) {

        } else if (view == reportline) {
            //在线上报
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "report");
            it.putExtras(bundle);
            // REPORT (0) lets onActivityResult tell this page's result apart from the other five.
            startActivityForResult(it, REPORT);
        } else if (view == checkin) {
            //打卡签到
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "signcard");
            it.putExtras(bundle);
            startActivityForResult(it, SIGNCARD);
        } else if (view == taskenable) {
            //待办任务
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "wait");
            it.putExtras(bundle);
            startActivityForResult(it, WAIT);
        } else if (view == finishtask) {
            //历史办结
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "historicaltaske");
            it.putExtras(bundle);
            startActivityForResult(it, HISTORICALTASK);
        } else if (view == statistics) {
            // 列表统计
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "statistics");
            it.putExtras(bundle);
            startActivityForResult(it, STATISTICS);
        } else if (view == personage) {
            //个人中心
            Intent it = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", baseurl + "personage");
            it.putExtras(bundle);
            startActivityForResult(it, PERSONPAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
