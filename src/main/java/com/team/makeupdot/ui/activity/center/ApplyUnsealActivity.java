/*
 * Collects an unseal appeal made of a text of up to 500 characters, a contact phone and up to five
 * photos, shown in a grid that ends with an "add" placeholder tile. Photos come back from
 * PictureSelector through onActivityResult, which inserts them before the placeholder. On submit
 * the photos are uploaded one at a time through the presenter, and each success callback starts
 * the next upload. After the last upload, banAppeal sends the joined paths. A successful appeal
 * replaces this screen with UnsealDetailsActivity for the same type and group id.
 */
package com.team.makeupdot.ui.activity.center;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ApplyUnsealContract;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.presenter.ApplyUnsealPresenter;
import com.team.makeupdot.ui.adapter.ImageAdapter;
import com.team.makeupdot.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class ApplyUnsealActivity extends BaseActivity<ApplyUnsealPresenter> implements ApplyUnsealContract.IApplyUnsealView {
    /**
     * Intent extra keys: BanExplainActivity sends them here, and onBanAppealSuccess passes the
     * same values on to UnsealDetailsActivity.
     */
    public static final String TYPE = "type";
    public static final String GROUPID = "groupId";
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.phone)
    EditText phone;
    private ImageAdapter adapter;
    private String type;
    private long groupId;

    /**
     * images is the adapter's list taken at submit, and uploadImages gathers the returned server
     * paths in the same order, so uploadImages.size() is the index of the next image to upload.
     */
    private List<String> images = new ArrayList<>();
    private List<String> uploadImages = new ArrayList<>();

    @Override
    public ApplyUnsealPresenter initPresenter() {
        return new ApplyUnsealPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_apply_unseal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        type = getIntent().getStringExtra(TYPE);
        // A missing group id reads as 0, which is also what BanExplainActivity passes for personal
        // appeals.
        groupId = getIntent().getLongExtra(GROUPID, 0);

        editContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  //监听前的文本
            private int editStart;    //光标开始位置
            private int editEnd;      //光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = editContent.getSelectionStart();
                editEnd = editContent.getSelectionEnd();
                // Past 500 characters, the text from one before the cursor to the selection end is
                // deleted, the text is set back and the cursor is restored to its old start.
                if (temp.length() > 500) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }
                // The counter shows the current length over 500, e.g. 12 characters shows
                // "12/500".
                num.setText(s.length() + "/500");
            }
        });

        // Five columns, so at most five photos, or four photos plus the add tile, fit in one row.
        imageList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new ImageAdapter();
        imageList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only a tap on the last tile, when it is the "add" placeholder, opens the picker. The
            // limit is 6 minus the item count: with two photos plus the placeholder (3 items), up
            // to 3 more can be chosen, bringing the total to five.
            if (position == adapter.getItemCount() - 1 && TextUtils.equals((CharSequence) adapter.getData().get(position), "add")) {
                //add
                PictureSelector.create(ApplyUnsealActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(6 - (adapter.getItemCount()))// 最大图片选择数量
                        .minSelectNum(1)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)
                        .withAspectRatio(1, 1)// 裁剪比例
                        .rotateEnabled(false) // 裁剪是否可旋转图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Deleting a photo first re-appends the placeholder if five photos had pushed it out.
            // Appending at the end leaves the tapped item's index unchanged, so position still
            // removes the right photo.
            if (!adapter.getData().get(adapter.getItemCount() - 1).equals("add")) {
                adapter.addData("add");
            }
            adapter.remove(position);
        });

        // The grid starts with only the placeholder tile.
        adapter.addData("add");
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {


        // Content and phone must both be non-empty; only the first missing one is reported.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            toast("请填写申诉内容");
            return;
        }

        if (TextUtils.isEmpty(phone.getText().toString())) {
            toast("请输入联系电话");
            return;
        }


        images = adapter.getData();
        // More than one item means at least one photo, since the placeholder alone gives size 1.
        // Only the first upload starts here; onUpdateGoodsImageSuccess drives the rest.
        if (images.size() > 1) {
            uploadImages.clear();
            getPresenter().uploadGoodsImage(images.get(0));
        } else {
            // With no photos, the appeal goes out at once with an empty image string.
            getPresenter().banAppeal(type, groupId + "", editContent.getText().toString(), phone.getText().toString(), "");
        }

    }

    @Override
    public void onBanAppealSuccess() {
        Intent intent = new Intent(this, UnsealDetailsActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(GROUPID, groupId);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled; a cancelled pick leaves the grid unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> images = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                // Each path prefers the compressed file, otherwise a cut path or the original
                // path.
                images.add(selectList.get(i).isCompressed() ? selectList.get(i).getCompressPath()
                        : selectList.get(i).isCut() ? selectList.get(0).getCutPath() : selectList.get(i).getPath());
            }

            // New photos are inserted at the front, keeping the placeholder last.
            adapter.addData(0, images);
            // Above five items, the last one (the placeholder) is dropped. Three photos plus the
            // placeholder plus two new ones give six items, leaving five photos and no add tile.
            if (adapter.getData().size() > 5) {
                adapter.remove(adapter.getData().size() - 1);
            }
        }
    }

    @Override
    public void onUpdateGoodsImageSuccess(UploadImageEntity entity) {
        // Each upload success stores the server path. It then uploads the next image, or sends the
        // appeal when the next entry is the placeholder or the list is used up.
        uploadImages.add(entity.path);
        // For [a, b, add]: after a, uploadImages has 1 path and images[1] is b, so b is uploaded.
        // After b, it has 2 paths and images[2] is "add", so the appeal is sent.
        if (images.size() > uploadImages.size() && !TextUtils.equals(images.get(uploadImages.size()), "add")) {
            getPresenter().uploadGoodsImage(images.get(uploadImages.size()));
        } else {
            StringBuilder sb = new StringBuilder();
            // Paths are joined with commas and no trailing comma, e.g. "p1,p2".
            for (int i = 0; i < uploadImages.size(); i++) {
                sb.append(uploadImages.get(i));
                if (i < uploadImages.size() - 1) {
                    sb.append(",");
                }
            }
            getPresenter().banAppeal(type, groupId + "", editContent.getText().toString(), phone.getText().toString(),sb.toString());
        }
    }

}
