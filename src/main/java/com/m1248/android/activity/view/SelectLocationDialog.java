/*
 * Shows a bottom-anchored dialog with three dependent wheels (province, city and district) filled
 * from the server, and reports the chosen trio to a delegate. init builds the wheels and requests
 * the province list. Each successful load installs a fresh adapter and selects the first entry;
 * for provinces and cities it then requests the level below. Scrolling the province or city wheel
 * starts a new request for the level below, and per-level sequence counters let only the newest
 * response fill its wheel. Whenever a wheel changes or stops scrolling, setTextViewSize enlarges
 * and darkens the item views showing the current text.
 */
package com.m1248.android.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.AddressWheelAdapter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetCitiesRequest;
import com.m1248.android.api.response.GetDistrictRequest;
import com.m1248.android.api.response.GetProvincesRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.model.address.Address;
import com.m1248.android.widget.wheel.OnWheelChangedListener;
import com.m1248.android.widget.wheel.OnWheelScrollListener;
import com.m1248.android.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationDialog extends Dialog implements DialogInterface.OnShowListener {
    @Bind(R.id.wv_province)
    WheelView mWheelProvince;
    @Bind(R.id.wv_city)
    WheelView mWheelCity;
    @Bind(R.id.wv_district)
    WheelView mWheelDistrict;
    @Bind(R.id.container)
    LinearLayout mContainer;

    /**
     * These lists start empty and are replaced wholesale by each response. The wheel listeners and
     * clickDone index into them by the wheels' current positions, so each list must match the
     * adapter installed on its wheel.
     */
    private List<Address> provinces = new ArrayList<>();
    private List<Address> cities = new ArrayList<>();
    private List<Address> districts = new ArrayList<>();

    private AddressWheelAdapter mProvinceAdapter;

    private AddressWheelAdapter mCityAdapter;

    private AddressWheelAdapter mDistrictAdapter;

    private SelectLocationDelegate mDelegate;

    /**
     * Counters bumped by every city or district request; a response applies only if its captured
     * number still equals the counter.
     */
    private int mCityRequestSeq;
    private int mDistrictRequestSeq;


    public SelectLocationDialog(Context context) {
        this(context, 0);
    }

    public SelectLocationDialog(Context context, int themeResId) {
        super(context, R.style.Widget_Dialog_Bottom);
        init(context);
    }

    private void init(Context context) {
        //隐藏系统自带的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //使用自定义的布局导入
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_location, null);
        ButterKnife.bind(this, view);

        mWheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setTextViewSize((String) mProvinceAdapter.getItemText(newValue), mProvinceAdapter);
                // Picking a province reloads the city wheel for that province's id, and through
                // the city response the district wheel as well.
                requestCities(provinces.get(newValue).getId());
                mProvinceAdapter.setCurrentIndex(mWheelProvince.getCurrentItem());
            }
        });
        mWheelProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setTextViewSize((String) mProvinceAdapter.getItemText(mWheelProvince.getCurrentItem()), mProvinceAdapter);
            }
        });
        mWheelProvince.setVisibleItems(5);
        mWheelProvince.setWheelForeground(R.mipmap.wheel_val_2);


        mWheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setTextViewSize((String) mCityAdapter.getItemText(newValue), mCityAdapter);
                // Picking a city reloads only the district wheel, leaving the province and city
                // lists as they are.
                requestDistricts(cities.get(newValue).getId());
                mCityAdapter.setCurrentIndex(mWheelCity.getCurrentItem());
            }
        });

        mWheelCity.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setTextViewSize((String) mCityAdapter.getItemText(mWheelCity.getCurrentItem()), mCityAdapter);
            }
        });

        mWheelCity.setVisibleItems(5);
        mWheelCity.setWheelForeground(R.mipmap.wheel_val_2);

        mWheelDistrict.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // The district wheel is the last level, so a change here only updates highlighting
                // and the adapter's current index.
                setTextViewSize((String) mDistrictAdapter.getItemText(newValue), mDistrictAdapter);
                mDistrictAdapter.setCurrentIndex(mWheelDistrict.getCurrentItem());

            }
        });

        mWheelDistrict.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setTextViewSize((String) mDistrictAdapter.getItemText(mWheelDistrict.getCurrentItem()), mDistrictAdapter);

            }
        });

        mWheelDistrict.setCyclic(false);
        mWheelDistrict.setVisibleItems(5);
        mWheelDistrict.setWheelForeground(R.mipmap.wheel_val_2);

        setContentView(view);

        // provinces is still the empty list it was initialised with, so the province request is
        // always sent when the dialog is built.
        if (provinces == null || provinces.size() == 0) {
            requestProvinces();

        }
        setOnShowListener(this);
    }

    private void requestProvinces() {
        RetrofitClient.createService(getContext(), ServerAPi.class).getProvinces("1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetProvincesRequest>() {
            @Override
            public void onSuccess(GetProvincesRequest result) throws M1248Exception {
                provinces = result.getData().getProvinceList();
                // The province adapter is created only here, so the province wheel has no adapter
                // until this response arrives.
                mProvinceAdapter = new AddressWheelAdapter(getContext(), provinces, 0, R.layout.list_cell_location, R.id.tv_value);
                mProvinceAdapter.setTextSize(14);
                mWheelProvince.setViewAdapter(mProvinceAdapter);
                mWheelProvince.setCurrentItem(0);
                // Loading cities for the first province starts the chain that fills the city and
                // district wheels.
                requestCities(provinces.get(0).getId());

            }

            @Override
            public void onError(int status, String msg) {

            }
        });
    }

    private void requestCities(int provinceId) {
        // Example: scrolling from one province to another sends requests numbered 1 and 2. If
        // response 1 arrives after response 2, its seq 1 no longer equals the counter 2 and it is
        // dropped, so the city wheel shows the last chosen province.
        final int seq = ++mCityRequestSeq;
        RetrofitClient.createService(getContext(), ServerAPi.class).getCities(provinceId, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetCitiesRequest>() {
            @Override
            public void onSuccess(GetCitiesRequest result) throws M1248Exception {
                // Only the response to the latest city request is applied.
                if (seq != mCityRequestSeq) {
                    return;
                }
                // A response without data becomes an empty list, so the size check below and the
                // ones in clickDone still work.
                if (result.getData() != null) {
                    cities = result.getData().getCityList();
                } else {
                    cities = new ArrayList<>();
                }
                mCityAdapter = new AddressWheelAdapter(getContext(), cities, 0, R.layout.list_cell_location, R.id.tv_value);
                mCityAdapter.setTextSize(14);
                mWheelCity.setViewAdapter(mCityAdapter);
                mWheelCity.setCurrentItem(0);
                if (cities.size() > 0) {
                    requestDistricts(cities.get(0).getId());
                } else {
                    // With no cities there is no district request, so the counter is bumped by
                    // hand. Any district response still pending for the previous city then fails
                    // its check and cannot refill the wheel, which is cleared instead.
                    ++mDistrictRequestSeq;
                    districts = new ArrayList<>();
                    showDistricts();
                }
            }

            @Override
            public void onError(int status, String msg) {

            }
        });
    }

    private void requestDistricts(int cityId) {
        final int seq = ++mDistrictRequestSeq;
        RetrofitClient.createService(getContext(), ServerAPi.class).getDistricts(cityId, "1.0", AppConstants.getNowDateTime()).enqueue(new ResultCallback<GetDistrictRequest>() {
            @Override
            public void onSuccess(GetDistrictRequest result) throws M1248Exception {
                // Only the response to the latest district request is applied.
                if (seq != mDistrictRequestSeq) {
                    return;
                }
                if (result.getData() != null) {
                    districts = result.getData().getDistrictList();
                } else {
                    districts = new ArrayList<>();
                }
                showDistricts();
            }

            @Override
            public void onError(int status, String msg) {

            }
        });
    }

    /**
     * Shows the districts list on the district wheel, on its first entry. A new adapter is built
     * each time.
     */
    private void showDistricts() {
        // Called after a district response and, with an empty list, when a province has no cities,
        // so the district adapter always matches districts.
        mDistrictAdapter = new AddressWheelAdapter(getContext(), districts, 0, R.layout.list_cell_location, R.id.tv_value);
        mDistrictAdapter.setTextSize(14);
        mWheelDistrict.setViewAdapter(mDistrictAdapter);
        mWheelDistrict.setCurrentItem(0);
    }

    public void setSelectLocationDelegate(SelectLocationDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, before it is shown, and sets the window to the
        // bottom edge at full display width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽
        getWindow().setAttributes(p);     //设置生效
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_done)
    void clickDone() {
        // Without a delegate, done only closes the dialog.
        if (mDelegate != null) {
            // If any list is null or no province is loaded, the dialog stays open and nothing is reported.
            if (provinces == null || provinces.size() == 0 || cities == null || districts == null) {
                return;
            }
            // Each list is indexed by its wheel's current item; an empty city or district list is
            // reported as a blank new Address instead.
            mDelegate.onLocationSelected(provinces.get(mWheelProvince.getCurrentItem()), cities.size() > 0 ? cities.get(mWheelCity.getCurrentItem()) : new Address(), districts.size() > 0 ? districts.get(mWheelDistrict.getCurrentItem()) : new Address());
        }
        dismiss();
    }

    /**
     * 设置字体大小
     */
    public void setTextViewSize(String curriteItemText,
                                AddressWheelAdapter adapter) {
        // Walks the adapter's item views and compares each view's text with the given item text.
        // Matches get size 17 and the dark colour, and every other view gets size 14 and the
        // lightest colour. Matching is by text, so two entries with the same name would both be
        // highlighted.
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(17);
                textvew.setTextColor(getContext().getResources().getColor(R.color.text_dark));
            } else {
                textvew.setTextSize(14);
                textvew.setTextColor(getContext().getResources().getColor(R.color.text_lightest));

            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    /**
     * Receives the chosen province, city and district; the city and district may each be a blank
     * Address when their list was empty.
     */
    public static interface SelectLocationDelegate {
        public void onLocationSelected(Address province, Address city, Address district);
    }

}
