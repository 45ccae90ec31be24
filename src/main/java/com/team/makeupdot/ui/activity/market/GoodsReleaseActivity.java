/*
 * Runs the screen for listing a second-hand item for sale, or for editing an existing listing. It
 * gathers images, name, description, price, shipping, category and ship-from area into one
 * GoodsReleaseInfo, which is handed to the presenter. With a goods id, initWidget asks the
 * presenter for the listing and onGetGoodsDetailsSuccess fills the form. Without one, a one-shot
 * location lookup fills the address, unless an address is already set by then. The image grid
 * holds strings: a trailing "add" tile, server paths containing "xdd", and local file paths. On
 * release, local images are uploaded one at a time before the listing is created or updated.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.GoodsReleaseContract;
import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.GoodsReleaseInfo;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.presenter.GoodsReleasePresenter;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.adapter.ImageAdapter;
import com.team.makeupdot.ui.widget.AddSearchDialog;
import com.team.makeupdot.ui.widget.AreasPickerDialog;
import com.team.makeupdot.ui.widget.ScrollEditText;
import com.team.makeupdot.utils.GlideEngine;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.KeyboardUtil;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.config.LocalConfig;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

public class GoodsReleaseActivity extends BaseActivity<GoodsReleasePresenter> implements GoodsReleaseContract.IGoodsReleaseView {

    @BindView(R.id.goods_des)
    ScrollEditText goodsDes;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.isNew)
    Switch isNew;
    @BindView(R.id.add_search)
    Switch addSearch;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.release)
    Button release;
    @BindView(R.id.agreement)
    CheckBox agreement;
    @BindView(R.id.chose_price)
    TextView chosePrice;
    @BindView(R.id.goods_name)
    EditText goodsName;
    @BindView(R.id.lay_price_select)
    LinearLayout layPriceSelect;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.cost)
    EditText cost;
    @BindView(R.id.stock)
    EditText stock;
    @BindView(R.id.freight)
    EditText freight;
    @BindView(R.id.free_shipping)
    RadioButton freeShipping;
    @BindView(R.id.self_mention)
    RadioButton selfMention;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.classify)
    TextView classify;
    @BindView(R.id.address)
    TextView address;
    /**
     * Backs the image grid. When the "add" tile is present it is the last entry, and it is dropped
     * once the grid holds 10 images.
     */
    private ImageAdapter adapter;
    /**
     * The one object that the switches, pickers, price panel and release flow all write into. When
     * editing, it is replaced wholesale by the presenter's data. The listeners read this field on
     * each call, so they follow the replacement.
     */
    private GoodsReleaseInfo goodsReleaseInfo;
    private KeyboardUtil keyboardUtil;
    /**
     * Request code for GoodsClassifyActivity, matched in onActivityResult.
     */
    private final int REQUEST_CLASSIFY_CHOOSE = 18;
    /**
     * 0 means a new listing. Any other value makes release call doUpdateGoods instead of
     * doReleaseGoods.
     */
    private int goodsId;//商品id
    /**
     * Read from the intent and only passed on to ReleaseSuccessActivity.
     */
    private boolean isReturn;

    public AMapLocationClient mLocationClient = null;//高德定位
    public AMapLocationClientOption mLocationOption = null;
    /**
     * One-shot handler. On error code 0 it asks the presenter to resolve the location's area code,
     * and the answer arrives in onGetAreaInfoSuccess. On any other code it asks the user to pick
     * the address by hand. In every case the client is then stopped and destroyed, so a further
     * lookup needs the new client that getLocation builds.
     */
    public AMapLocationListener mLocationListener = location -> {
        Log.d("Location", "mLocationListener>>>>: ");
        if (null != location) {
            if (location.getErrorCode() == 0) {
                String address = location.getAddress();
                Log.d("Location", "aMapLocation.getAddress(): " + address + "坐标" + location.getLatitude());
                getPresenter().getAreaInfo(location.getAdCode());
            } else {
                //定位失败
                toast("定位失败，请手动选择发货地址");
            }
        }
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    };

    @Override
    public GoodsReleasePresenter initPresenter() {
        return new GoodsReleasePresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_goods_release;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Forwarded unchanged to the success screen in onReleaseGoodsSuccess.
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("已阅读并同意《闲置商品交易协议》");
        // The range 6 to 16 covers the bracketed agreement title: the lead-in phrase is 6
        // characters and the title is 10, so the whole text is 16 long. Changing the wording means
        // changing both span ranges.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsReleaseActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.H5URL, LocalConfig.getInstance().getAppConfig().h5Domain + "/#/app/news?type=goodsTrade");
                intent.putExtra(WebViewActivity.TITLE, "闲置商品交易协议");
                startActivity(intent);
            }
        }, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(spannableStringBuilder);
        goodsDes.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = goodsDes.getSelectionStart();
                editEnd = goodsDes.getSelectionEnd();
                // Anything past 200 is cut from just before the cursor (or from the start when the
                // cursor is too near it), so the text ends at exactly 200 characters.
                if (s.length() > 200) {
                    int over = s.length() - 200;
                    int tempSelection = Math.max(editStart - over, 0);
                    s.delete(tempSelection, tempSelection + over);
                    goodsDes.setText(s);
                    goodsDes.setSelection(tempSelection);
                }
                // Shows the length after any trimming, e.g. "200/200" at the limit.
                num.setText(s.length() + "/" + 200);
            }
        });
        // Both switches write straight into goodsReleaseInfo. They fire only on change, and by
        // then the object has been created below.
        isNew.setOnCheckedChangeListener((buttonView, isChecked) -> goodsReleaseInfo.isNew = isChecked);
        addSearch.setOnCheckedChangeListener((buttonView, isChecked) -> goodsReleaseInfo.isQuery = isChecked);
        // Five tiles per row.
        imageList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new ImageAdapter();
        imageList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the trailing "add" tile opens the picker; any other tile opens the viewer.
            if (position == this.adapter.getItemCount() - 1 && TextUtils.equals(this.adapter.getData().get(position), "add")) {
                PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                    // maxSelectNum leaves room for 10 images, because the item count includes the
                    // add tile. With 3 images plus the tile, 11 - 4 = 7 more can be chosen. The
                    // result comes back in onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(GoodsReleaseActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(11 - this.adapter.getItemCount())
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .glideOverride(160, 160)
                            .withAspectRatio(1, 1)
                            .rotateEnabled(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                });

            } else {
                // The viewer list leaves out the add tile. Because the tile is always last, the
                // tapped position still indexes the same image.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    if (!this.adapter.getData().get(i).equals("add")) {
                        list.add(this.adapter.getData().get(i));
                    }

                }
                PhotoViewer.INSTANCE.setData(list).setCurrentPage(position).setImgContainer(imageList).setShowImageViewInterface((imageView, str) -> {
                    // Server paths are relative, so they get the configured image domain prefixed
                    // before Glide loads them. Local paths load as they are.
                    if (str.contains("xdd")) {
                        str = LocalConfig.getInstance().getAppConfig().imageDomain + str;
                    }
                    Glide.with(GoodsReleaseActivity.this).load(str).placeholder(ImageLoaderUtil.placeholderImg).error(ImageLoaderUtil.errorImg).centerInside().into(imageView);
                }).start(this);
            }
        });
        // Child click is the delete action on a tile.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A full grid has no add tile. It is re-appended at the end before the removal, which
            // leaves position pointing at the same image.
            if (!this.adapter.getData().get(this.adapter.getItemCount() - 1).equals("add")) {
                this.adapter.addData("add");
            }
            // Keeps the server-side image list in step with the grid when a previously uploaded
            // image is deleted.
            if (this.adapter.getData().get(position).contains("xdd")) {
                goodsReleaseInfo.goodsImgList.remove(this.adapter.getData().get(position));
            }
            this.adapter.remove(position);
        });
        // A nonzero id means editing an existing listing: its data and images come from the
        // presenter, and goodsReleaseInfo starts empty until onGetGoodsDetailsSuccess replaces it,
        // so the switches and price handlers always have an object to write into.
        goodsId = getIntent().getIntExtra(GOODSID, 0);
        if (goodsId != 0) {
            goodsReleaseInfo = new GoodsReleaseInfo();
            getPresenter().getGoodsDetails(goodsId);
        } else {
            goodsReleaseInfo = new GoodsReleaseInfo();
            adapter.addData("add");
            // For a new listing, the ship-from area is located automatically, but only after the
            // location permission is granted.
            PermissionHelper.getInstance().checkPermission("LOCATION", "发货地自动定位", "位置信息", () -> {
                getLocation();
            });
        }
        // Skipped when getLocation has already built a client. Otherwise a client is created here,
        // and onDestroy later stops and destroys it.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
        }

        // Price panel wiring needs goodsReleaseInfo, which exists by this point.
        initPriceSelect();
    }

    /**
     * Destroys any earlier client and builds a fresh one, since the listener destroys the client
     * after each result. The options ask for a single SignIn-purpose fix with mock locations off.
     * The second setLocationOption and startLocation pair then applies high-accuracy mode.
     */
    public void getLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //模拟定位
        mLocationOption.setMockEnable(false);
        //获取一次定位结果
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //高德定位判断停止或多次定位
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Sets up the in-page price panel. The price, cost and freight fields each attach the custom
     * keyboard when touched, and the keyboard's OK button commits the panel into goodsReleaseInfo.
     */
    private void initPriceSelect() {
        keyboardUtil = new KeyboardUtil(this);
        // A price is required. With no shipping method chosen, freight is also required and
        // deliveryType becomes "noFree": price 50 with freight 8 shows "50 邮费8元". With a method
        // chosen, freight is stored as "0", and deliveryType is "free" for the free-shipping label
        // and "self" for anything else. Cost is optional and stored as "" when empty. The panel
        // closes only on success.
        keyboardUtil.setOnOkClick(() -> {
            if (TextUtils.isEmpty(price.getText().toString())) {
                toast("请输入商品价格");
                return;
            }
            if (TextUtils.isEmpty(shippingMethod)) {
                if (TextUtils.isEmpty(freight.getText().toString())) {
                    toast("请输入邮费或选择邮寄方式");
                    return;
                }
                chosePrice.setText(price.getText().toString() + " 邮费" + freight.getText().toString() + "元");
                goodsReleaseInfo.goodsPrice = price.getText().toString();
                goodsReleaseInfo.originalPrice = !TextUtils.isEmpty(cost.getText().toString()) ? cost.getText().toString() : "";
                goodsReleaseInfo.logisticsPrice = freight.getText().toString();
                goodsReleaseInfo.deliveryType = "noFree";
            } else {
                chosePrice.setText(price.getText().toString() + "元 " + shippingMethod);
                goodsReleaseInfo.goodsPrice = price.getText().toString();
                goodsReleaseInfo.originalPrice = !TextUtils.isEmpty(cost.getText().toString()) ? cost.getText().toString() : "";
                goodsReleaseInfo.logisticsPrice = "0";
                goodsReleaseInfo.deliveryType = TextUtils.equals(shippingMethod, "包邮") ? "free" : "self";
            }
            layPriceSelect.setVisibility(View.GONE);
        });
        keyboardUtil.setOnCancelClick(() -> layPriceSelect.setVisibility(View.GONE));
        // Returning false lets the EditText still handle the touch itself (focus, cursor) after
        // the keyboard is attached.
        price.setOnTouchListener((v, event) -> {
            keyboardUtil.attachTo(price);
            return false;
        });
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the text a money amount. ".5" gains a leading zero. "05" loses its zero. A
            // third decimal is dropped, so "0.123" loses the character at point+3 and becomes
            // "0.12". A whole number over 8 digits loses its last digit. Each edit to s re-enters
            // this watcher with the new text.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str))
                    return;
                if (str.startsWith(".")) {
                    s.insert(0, "0");
                }
                int indexOfPoint = str.indexOf(".");
                if (str.length() > 1 && str.startsWith("0") && indexOfPoint <= 0) {
                    s.delete(0, 1);
                }
                if (indexOfPoint > 0) {
                    if (str.length() - indexOfPoint - 1 > 2) {
                        s.delete(indexOfPoint + 3, indexOfPoint + 4);
                    }
                } else {
                    if (str.length() > 8) {
                        s.delete(str.length() - 1, str.length());
                    }
                }
            }
        });
        cost.setOnTouchListener((v, event) -> {
            keyboardUtil.attachTo(cost);
            return false;
        });
        cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies the same money rules as the price field.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str))
                    return;
                if (str.startsWith(".")) {
                    s.insert(0, "0");
                }
                int indexOfPoint = str.indexOf(".");
                if (str.length() > 1 && str.startsWith("0") && indexOfPoint <= 0) {
                    s.delete(0, 1);
                }
                if (indexOfPoint > 0) {
                    if (str.length() - indexOfPoint - 1 > 2) {
                        s.delete(indexOfPoint + 3, indexOfPoint + 4);
                    }
                } else {
                    if (str.length() > 8) {
                        s.delete(str.length() - 1, str.length());
                    }
                }
            }
        });
        freight.setOnTouchListener((v, event) -> {
            keyboardUtil.attachTo(freight);
            return false;
        });
        freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies the same money rules as price, and typing any freight also cancels the
            // chosen shipping method.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Clearing the radio group and shippingMethod makes the OK handler treat the entry
                // as paid shipping. Empty text returns above this, so the radio handlers can blank
                // the field without undoing their own choice.
                radioGroup.clearCheck();
                freight.setHint("邮费");
                shippingMethod = "";
                if (str.startsWith(".")) {
                    s.insert(0, "0");
                }
                int indexOfPoint = str.indexOf(".");
                if (str.length() > 1 && str.startsWith("0") && indexOfPoint <= 0) {
                    s.delete(0, 1);
                }
                if (indexOfPoint > 0) {
                    if (str.length() - indexOfPoint - 1 > 2) {
                        s.delete(indexOfPoint + 3, indexOfPoint + 4);
                    }
                } else {
                    if (str.length() > 8) {
                        s.delete(str.length() - 1, str.length());
                    }
                }
            }
        });
        // The method is set before the text is cleared. The cleared text reaches the freight
        // watcher as empty and is ignored, so the choice survives.
        freeShipping.setOnClickListener(v -> {
            shippingMethod = "包邮";
            freight.setHint("包邮");
            freight.setText("");
            freight.clearFocus();
        });
        selfMention.setOnClickListener(v -> {
            shippingMethod = "自提";
            freight.setHint("自提");
            freight.setText("");
            freight.clearFocus();
        });
    }

    /**
     * An empty value means paid shipping with a typed freight. Otherwise it holds the
     * free-shipping or self-pickup label shown in the summary. It starts as self pickup.
     */
    private String shippingMethod = "自提";//包邮 ，自提

    @OnClick({2131231619, 2131231241, 2131231333, 2131231264, 2131231335, 2131231334, 2131231240})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_add_search:
                new AddSearchDialog(this).show();
                break;
            case R.id.lay_classify:
                // The chosen category comes back in onActivityResult under
                // REQUEST_CLASSIFY_CHOOSE.
                startActivityForResult(new Intent(this, GoodsClassifyActivity.class), REQUEST_CLASSIFY_CHOOSE);
                break;
            case R.id.lay_address:
                // The picker opens preset to the current ids. It stores the codes and shows the
                // names separated by spaces.
                new AreasPickerDialog(this).show(goodsReleaseInfo.provinceId, goodsReleaseInfo.cityId, goodsReleaseInfo.areaId, (province, city, area) -> {
                    goodsReleaseInfo.provinceId = province.code;
                    goodsReleaseInfo.cityId = city.code;
                    goodsReleaseInfo.areaId = area.code;
                    address.setText(province.name + " " + city.name + " " + area.name);
                });
                break;
            case R.id.lay_price:
                // Opens the panel with the keyboard on the price field and the cursor at the end.
                keyboardUtil.attachTo(price);
                price.setFocusable(true);
                price.setFocusableInTouchMode(true);
                price.requestFocus();
                price.setSelection(price.getText().length());
                layPriceSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_price_select:
                layPriceSelect.setVisibility(View.GONE);
                break;
            case R.id.release:
                // Checks run in order, and the first one that fails shows its toast and stops the
                // release.
                if (!agreement.isChecked()) {
                    toast("请阅读并同意《闲置商品交易协议》");
                    return;
                }
                // One entry or fewer means only the add tile, i.e. no images.
                if (adapter.getData().size() <= 1) {
                    toast("请选择商品图片");
                    return;
                }
                if (TextUtils.isEmpty(goodsName.getText().toString())) {
                    toast("请输入商品名称");
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    toast("请选择发货地");
                    return;
                }
                goodsReleaseInfo.goodsName = goodsName.getText().toString();
                // chosePrice is filled only by the OK handler or by loaded details, so empty means
                // no price was ever confirmed.
                if (TextUtils.isEmpty(chosePrice.getText().toString())) {
                    toast("请输入商品价格");
                    return;
                }

                goodsReleaseInfo.content = goodsDes.getText().toString();
                goodsReleaseInfo.goodsNum = stock.getText().toString();

                // Both lists and goodsImgList are reset before the split, so tapping release again
                // starts the uploads from scratch.
                uploadImages.clear();
                images.clear();
                if (goodsReleaseInfo.goodsImgList == null) {
                    goodsReleaseInfo.goodsImgList = new ArrayList<>();
                } else {
                    goodsReleaseInfo.goodsImgList.clear();
                }
                // Server paths and the add tile go into goodsImgList. Local paths are queued in
                // grid order for upload.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).contains("xdd") || adapter.getData().get(i).equals("add")) {
                        goodsReleaseInfo.goodsImgList.add(adapter.getData().get(i));
                    } else {
                        images.add(adapter.getData().get(i));
                    }
                }
                // Uploads only the first image here. Each success in onUpdateGoodsImageSuccess
                // uploads the next one, and the last success submits the listing.
                if (images.size() > 0) {
                    getPresenter().uploadGoodsImage(images.get(0));
                } else {
                    if (goodsId != 0) {
                        // The add tile must not be submitted as an image path.
                        goodsReleaseInfo.goodsImgList.remove("add");
                        getPresenter().doUpdateGoods(goodsReleaseInfo);
                    } else{
                        getPresenter().doReleaseGoods(goodsReleaseInfo);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Local file paths waiting for upload.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Server paths returned so far. Its size is the index of the next image to upload.
     */
    private List<String> uploadImages = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                // Uses the compressed path when compressed, else the cropped path when cut, else
                // the original path.
                paths.add(selectList.get(i).isCompressed() ? selectList.get(i).getCompressPath() : (selectList.get(i).isCut() ? selectList.get(0).getCutPath() : selectList.get(i).getPath()));
            }
            // New images go in at the front so the add tile stays last. With 3 images and 7
            // picked, the list holds 11 entries, so the tile is removed and the grid shows exactly
            // 10 images.
            adapter.addData(0, paths);
            if (adapter.getData().size() > 10) {
                adapter.remove(adapter.getData().size() - 1);
            }
        } else if (requestCode == REQUEST_CLASSIFY_CHOOSE && resultCode == RESULT_OK) {
            // Shows only the second-level name. The first-level id is read from the extra keyed
            // "provinceId".
            String category = data.getStringExtra("secondCategory");
            goodsReleaseInfo.firstCategoryId = data.getStringExtra("provinceId");
            goodsReleaseInfo.secondCategoryId = data.getStringExtra("secondCategoryId");
            classify.setText(category);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open price panel and only leaves the screen when the panel is
        // hidden.
        if (layPriceSelect.getVisibility()==View.VISIBLE){
            layPriceSelect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReleaseGoodsSuccess(GoodsEntity goodsEntity) {
        Intent intent = new Intent(this, ReleaseSuccessActivity.class);
        intent.putExtra("GoodInfo", goodsEntity);
        intent.putExtra("isReturn", isReturn);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetGoodsDetailsSuccess(GoodsReleaseInfo releaseInfo) {
        // Replaces the empty object made in initWidget, so all later edits write into the loaded
        // listing.
        goodsReleaseInfo = releaseInfo;
        if (releaseInfo.goodsImgList != null) {
            // The add tile is appended only below 10 images, matching the grid's limit.
            if (releaseInfo.goodsImgList.size() < 10) {
                releaseInfo.goodsImgList.add("add");
            }
            adapter.addData(releaseInfo.goodsImgList);
        } else {
            adapter.addData("add");
        }
        goodsName.setText(releaseInfo.goodsName);
        goodsDes.setText(releaseInfo.content);
        // Shows the province and area names run together, with no separator.
        address.setText(releaseInfo.provinceName + releaseInfo.areaName);
        isNew.setChecked(releaseInfo.isNew);
        addSearch.setChecked(releaseInfo.isQuery);
        String deliveryTypeText = "";
        // For "noFree", setting the freight text runs the freight watcher, which clears
        // shippingMethod so OK keeps paid shipping. setChecked does not fire the radio click
        // listeners, so for "free" and "self" the method and hint are set here by hand.
        switch (releaseInfo.deliveryType) {
            case "noFree": {
                deliveryTypeText = "邮费：" + releaseInfo.logisticsPrice;
                freight.setText(releaseInfo.logisticsPrice);
                freight.setHint("邮费");
                break;
            }
            case "free": {
                deliveryTypeText = "包邮";
                shippingMethod = "包邮";
                freeShipping.setChecked(true);
                freight.setHint("包邮");
                break;
            }
            case "self": {
                deliveryTypeText = "自提";
                shippingMethod = "自提";
                selfMention.setChecked(true);
                freight.setHint("自提");
                break;
            }
            default:
                break;
        }
        chosePrice.setText(releaseInfo.goodsPrice + " " + deliveryTypeText);
        // Setting price and cost text runs their money watchers on the loaded values.
        price.setText(releaseInfo.goodsPrice);
        cost.setText(releaseInfo.originalPrice);
        stock.setText(releaseInfo.goodsNum);
        // Shows a not-set label only when both category names are empty.
        if (TextUtils.isEmpty(releaseInfo.firstCategoryName) && TextUtils.isEmpty(releaseInfo.secondCategoryName)) {
            classify.setText("未设置");
        } else {
            classify.setText(releaseInfo.firstCategoryName + releaseInfo.secondCategoryName);
        }
    }

    @Override
    public void onUpdateGoodsImageSuccess(UploadImageEntity uploadImageEntity) {
        LogUtils.d("path_ " + uploadImageEntity.path);
        LogUtils.d("showUrl_ " + uploadImageEntity.showUrl);
        LogUtils.d("fileName_ " + uploadImageEntity.fileName);
        uploadImages.add(uploadImageEntity.path);
        if (images.size() > uploadImages.size()) {
            getPresenter().uploadGoodsImage(images.get(uploadImages.size()));
        } else {
            if (goodsReleaseInfo.goodsImgList == null) {
                goodsReleaseInfo.goodsImgList=new ArrayList<>();
            }
            // The tile is dropped and the uploaded paths are appended after the kept server paths,
            // so existing images keep their places ahead of new ones.
            goodsReleaseInfo.goodsImgList.remove("add");
            goodsReleaseInfo.goodsImgList.addAll(uploadImages);
            if (goodsId != 0) {
                getPresenter().doUpdateGoods(goodsReleaseInfo);
            } else {
                getPresenter().doReleaseGoods(goodsReleaseInfo);
            }
        }
    }

    @Override
    public void onGetAreaInfoSuccess(AddressEntity addressEntity) {
        // A province already set, by a manual pick or a loaded listing, wins over a location
        // result that arrives later.
        if (!TextUtils.isEmpty(goodsReleaseInfo.provinceId)) {
            return;
        }
        goodsReleaseInfo.provinceId = addressEntity.provinceId;
        goodsReleaseInfo.cityId = addressEntity.cityId;
        goodsReleaseInfo.areaId = addressEntity.areaId;
        address.setText(addressEntity.provinceName + " " + addressEntity.cityName + " " + addressEntity.areaName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // Also clears the picture selector's cache files, such as compressed copies.
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    /**
     * Intent extra key for the goods id read in initWidget. A missing extra gives 0, which means a
     * new listing.
     */
    public static final String GOODSID = "GoodsId";
}
