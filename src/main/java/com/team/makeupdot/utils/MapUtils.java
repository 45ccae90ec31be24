/*
 * Starts driving directions in one of three external map apps and checks whether a given app is
 * installed. Each goto method builds an app-specific URI from the destination coordinates and
 * name, then sends an ACTION_VIEW intent bound to that app's package. If no installed activity can
 * handle the intent, startActivity throws ActivityNotFoundException, so callers check isAvilible
 * with the matching package constant first. goToBaidu converts the coordinates with gcj02tobd09
 * before building its URI.
 */
package com.team.makeupdot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    /**
     * These package names serve both as intent targets in the goto methods and as the argument to
     * isAvilible.
     */
    public static final String GaoDePackage = "com.autonavi.minimap";
    public static final String BaiduPackage = "com.baidu.BaiduMap";
    public static final String TencentPackage = "com.tencent.map";

    /**
     * dname	是	    终点名称
     * dev	    是	    起终点是否偏移,0:lat 和 lon 是已经加密后的,不需要国测加密,=1:需要国测加密
     * t	    是	    t = 0（驾车）= 1（公交）= 2（步行）= 3（骑行）= 4（火车）= 5（长途客车）
     */

    public static void gotoGaoDe(Context context, double lat, double lon, String dName) {
        // Per the parameter notes above, dev=0 means the coordinates get no further offset and t=0
        // asks for a driving route.
        String url = "amapuri://route/plan?" +
                "sourceApplication=sapp&" +
                "dlat=" + lat + "&" +
                "dlon=" + lon + "&" +
                "dname=" + dName + "&" +
                "dev=0&" +
                "t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Binding the intent to one package keeps the system from offering other apps that can
        // view the same URI.
        intent.setPackage(GaoDePackage);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void gotoTengxun(Context context, double lat, double lon, String dName) {
        /**
         * type  路线类型drive 驾车  bus 公交  walk 步行
         * policy 驾车路线策略  0=速度优先，1=费用最少，2=避免高速
         * referer 调用referer的值，没有referer可用demo中的值
         */
        String url = "qqmap://map/routeplan?" +
                "type=drive&" +
                "policy=0&" +
                "referer=" + "YOUR_REFERER" + "&" +
                "to=" + dName + "&" +
                "tocoord=" + lat + "," + lon;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(TencentPackage);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void goToBaidu(Context context, double lat, double lon, String dName) {
        // The conversion takes longitude first, so the arguments are passed in the order lon, lat.
        double[] mapLngLat = gcj02tobd09(lon, lat);
        String url = "baidumap://map/direction?" +
                "mode=driving&&" +
                "destination=latlng:" + mapLngLat[0] + "," + mapLngLat[1] + "|name:" + dName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(BaiduPackage);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static boolean isAvilible(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // With flag 0, only basic package information is fetched, which is all the name check
        // needs.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();

        for (int i = 0; i < pinfo.size(); i++) {
            pName.add(pinfo.get(i).packageName);
        }
        // The match is exact and case sensitive; an empty installed list gives false.
        return pName.contains(packagename);
    }

    /**
     * Takes longitude then latitude and returns them in that order. At the origin, z is 0 and
     * theta is 0.000003, so the result is 0.0065, 0.006.
     */
    public static double[] gcj02tobd09(double lng, double lat) {
        double[] mapLngLat = new double[2];
        {
            double x = lng, y = lat;
            // 52.35987755982988 = π * 3000 / 180
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
            // Converts the adjusted polar values back to x and y and adds fixed offsets: 0.0065 to
            // the first value and 0.006 to the second.
            mapLngLat[0] = z * Math.cos(theta) + 0.0065;
            mapLngLat[1] = z * Math.sin(theta) + 0.006;
        }
        return mapLngLat;
    }

}
