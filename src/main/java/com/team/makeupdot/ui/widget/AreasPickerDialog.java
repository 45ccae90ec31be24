/*
 * Lets the user pick a province, city and district on three wheels and reports the three nodes
 * through a listener. show(...) installs the confirm handler, then takes the area tree as JSON
 * from LocalConfig or, when that is empty, from the server, handing a fresh response to
 * LocalConfig.setAreasEntity; setAreas parses it, places the wheels on the given codes and only
 * then displays the dialog. Turning the province wheel refills the city and district wheels, and
 * turning the city wheel refills the district wheel, each from its first entry.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.team.makeupdot.R;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.AreasEntity;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.LoginModel;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bottom sheet with three linked wheels (province, city, district) over the area list that login
 * stores in LocalConfig ("areas"); when none is stored it is fetched first. It opens on the given
 * codes.
 */
public class AreasPickerDialog extends Dialog {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;
    /**
     * Replaced on each setAreas and null after a parse failure; every lookup goes through item(),
     * which tolerates that.
     */
    private List<Area> provinces = new ArrayList<>();

    public AreasPickerDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_picker);
        ((TextView) findViewById(R.id.title)).setText("选择地区");
        provinceWheel = findViewById(R.id.wheel1);
        cityWheel = findViewById(R.id.wheel2);
        areaWheel = findViewById(R.id.wheel3);
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        areaWheel.setCyclic(false);
        // A new province restarts the city and district at their first entries.
        provinceWheel.setOnItemSelectedListener(index -> fillCities(index, 0, 0));
        // The district list depends on both wheels, so the province index is read from its wheel.
        cityWheel.setOnItemSelectedListener(index -> fillAreas(provinceWheel.getCurrentItem(), index, 0));
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The dialog appears only once area data is ready; if loading fails a toast is shown and it
     * stays hidden. The confirm handler is replaced on each call, so only the latest listener is
     * used.
     */
    public void show(String provinceId, String cityId, String areaId, OnAreaSelectedListener listener) {
        findViewById(R.id.sure).setOnClickListener(v -> {
            Area province = item(provinces, provinceWheel.getCurrentItem());
            Area city = province == null ? null : item(province.children, cityWheel.getCurrentItem());
            Area area = city == null ? null : item(city.children, areaWheel.getCurrentItem());
            // A missing level, such as a city without districts, leaves the tap ignored and the
            // dialog open.
            if (area == null) {
                return;
            }
            // Only the side effect of these calls is wanted; their results are discarded.
            province.getCode();
            city.getCode();
            area.getCode();
            // Dismissed first, so the listener runs with the picker already closed.
            dismiss();
            if (listener != null) {
                listener.onSelected(province, city, area);
            }
        });
        String stored = LocalConfig.get().get("areas", "");
        if (!TextUtils.isEmpty(stored)) {
            setAreas(stored, provinceId, cityId, areaId);
            return;
        }
        // Fetched on the io scheduler and observed on the main thread, where the toasts and wheel
        // updates run.
        HttpProxy.getInstance().getRetrofit().create(LoginModel.class).getAreas()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<List<AreasEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the dialog is never shown.
                        Toast.makeText(MApplication.context, "获取地区失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpDataEntity<List<AreasEntity>> data) {
                        // Any non-zero status counts as failure and shows the server's message.
                        if (data == null || data.status != 0 || data.data == null) {
                            Toast.makeText(MApplication.context, data == null ? "获取地区失败" : data.message, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The list is turned back into JSON so a cached string and a fresh
                        // response take the same parse path in setAreas.
                        String json = new Gson().toJson(data.data);
                        LocalConfig.getInstance().setAreasEntity(json);
                        setAreas(json, provinceId, cityId, areaId);
                    }
                });
    }

    private void setAreas(String json, String provinceId, String cityId, String areaId) {
        try {
            provinces = new Gson().fromJson(json, new TypeToken<List<Area>>() {
            }.getType());
        } catch (Exception e) {
            provinces = null;
        }
        // A parse failure and an empty list both end here, without showing the dialog.
        if (provinces == null || provinces.isEmpty()) {
            Toast.makeText(MApplication.context, "暂无地区数据", Toast.LENGTH_SHORT).show();
            return;
        }
        // An unknown or empty code gives -1, which is clamped to the first entry: an unmatched
        // provinceId opens on provinces[0].
        int provinceIndex = Math.max(0, indexOf(provinces, provinceId));
        provinceWheel.setAdapter(new ArrayWheelAdapter<>(names(provinces)));
        provinceWheel.setCurrentItem(provinceIndex);
        // City and district are searched only in the chosen province's subtree, so a cityId from
        // another province also falls back to index 0.
        List<Area> cities = provinces.get(provinceIndex).children;
        int cityIndex = Math.max(0, indexOf(cities, cityId));
        Area city = item(cities, cityIndex);
        fillCities(provinceIndex, cityIndex, Math.max(0, indexOf(city == null ? null : city.children, areaId)));
        show();
    }

    private void fillCities(int provinceIndex, int cityIndex, int areaIndex) {
        Area province = item(provinces, provinceIndex);
        // A missing province or children list gives an empty wheel rather than an exception.
        cityWheel.setAdapter(new ArrayWheelAdapter<>(names(province == null ? null : province.children)));
        cityWheel.setCurrentItem(cityIndex);
        fillAreas(provinceIndex, cityIndex, areaIndex);
    }

    private void fillAreas(int provinceIndex, int cityIndex, int areaIndex) {
        Area province = item(provinces, provinceIndex);
        Area city = province == null ? null : item(province.children, cityIndex);
        areaWheel.setAdapter(new ArrayWheelAdapter<>(names(city == null ? null : city.children)));
        areaWheel.setCurrentItem(areaIndex);
    }

    /**
     * Bounds-checked lookup: a null list or an index outside 0..size-1 yields null.
     */
    private static Area item(List<Area> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Never returns null; a null list gives an empty name list.
     */
    private static List<String> names(List<Area> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (Area area : list) {
                names.add(area.name);
            }
        }
        return names;
    }

    private static int indexOf(List<Area> list, String code) {
        if (list == null || TextUtils.isEmpty(code)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // getCode copies id into code on each node it reads, so a search also fills code for
            // every node it passes.
            if (TextUtils.equals(list.get(i).getCode(), code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One node of the area tree. The server names the code "id"; the chosen nodes reach the
     * listener with it copied into code.
     */
    public static class Area {
        public String id;
        public String code;
        public String name;
        public List<Area> children;

        /**
         * Once set, code is kept even if id changes later.
         */
        String getCode() {
            if (TextUtils.isEmpty(code)) {
                code = id;
            }
            return code;
        }
    }

    /**
     * Called after dismiss, with all three nodes non-null.
     */
    public interface OnAreaSelectedListener {
        void onSelected(Area province, Area city, Area area);
    }
}
