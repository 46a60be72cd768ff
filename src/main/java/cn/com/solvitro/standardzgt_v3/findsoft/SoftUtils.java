/*
 * Starts a named activity of another installed app from the held Activity. It first scans the
 * installed package list for the package name and only sends the intent when that package is
 * found. The return value tells the caller whether a launch was attempted.
 */
package cn.com.solvitro.standardzgt_v3.findsoft;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.List;

public class SoftUtils {

    private Activity mContext;

    public SoftUtils(Activity context) {
        mContext = context;
    }

    /**
     * @param nameSpace:app包名
     * @param enterActivity:app入口activity
     */
    public boolean launchapp(String nameSpace, String enterActivity) {
        boolean result = false;
        // 判断是否安装目标应用
        List<PackageInfo> packList = mContext.getPackageManager().getInstalledPackages(0);
        // A null or empty list leaves result false, so nothing is started.
        if (packList != null && packList.size() > 0) {
            for (PackageInfo p : packList) {
                if (p.packageName.equals(nameSpace)) {
                    result = true;
                    break;
                }
            }
        }
        if (result) {
            Intent i = new Intent();
            // NEW_TASK starts the target in its own task rather than on the caller's stack.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            ComponentName cn = new ComponentName(nameSpace, enterActivity);
            i.setComponent(cn);
            // A matching package with a wrong activity name still makes startActivity throw here.
            mContext.startActivity(i);
        }
        return result;
    }
}
