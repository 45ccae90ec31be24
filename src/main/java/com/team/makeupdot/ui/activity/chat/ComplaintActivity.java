package com.team.makeupdot.ui.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.ComplaintContract;
import com.team.makeupdot.entity.ComplaintResonEntity;
import com.team.makeupdot.entity.SessionInfo;
import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.presenter.ComplaintPresenter;
import com.team.makeupdot.ui.adapter.ComplaintAdapter;
import com.team.makeupdot.ui.adapter.ImageAdapter;
import com.team.makeupdot.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * [投诉] Reports the user or group of the "sessionInfo" extra (sessionType 1 is a group). The user
 * first picks a reason, then writes what happened, a contact phone and up to five images; the
 * images are uploaded one after another before the complaint is sent.
 */
public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintContract.IComplaintView {

    private View layReason;
    private View layForm;
    private TextView reason;
    private EditText editContent;
    private EditText phone;
    private ComplaintAdapter reasonAdapter;
    private ImageAdapter imageAdapter;
    private SessionInfo sessionInfo;
    private ComplaintResonEntity choseReason;

    /**
     * The image cells at submit time; the last one may be the "add" placeholder.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Server paths in the order of images; its size is the index of the next image to upload.
     */
    private List<String> uploadImages = new ArrayList<>();

    @Override
    public ComplaintPresenter initPresenter() {
        return new ComplaintPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        sessionInfo = (SessionInfo) getIntent().getSerializableExtra("sessionInfo");
        layReason = findViewById(R.id.lay_reason);
        layForm = findViewById(R.id.lay_form);
        reason = findViewById(R.id.reason);
        editContent = findViewById(R.id.edit_content);
        phone = findViewById(R.id.phone);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        RecyclerView reasonList = findViewById(R.id.reason_list);
        reasonList.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new ComplaintAdapter();
        reasonList.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            choseReason = reasonAdapter.getData().get(position);
            reason.setText(choseReason.name);
            layReason.setVisibility(View.GONE);
            layForm.setVisibility(View.VISIBLE);
        });

        RecyclerView imageList = findViewById(R.id.image_list);
        imageList.setLayoutManager(new GridLayoutManager(this, 5));
        imageAdapter = new ImageAdapter();
        imageList.setAdapter(imageAdapter);
        // Only the last cell, when it holds the "add" placeholder, opens the picker.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == adapter.getItemCount() - 1 && TextUtils.equals((CharSequence) adapter.getData().get(position), "add")) {
                PictureSelector.create(ComplaintActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(6 - (adapter.getItemCount()))
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        // The placeholder comes back first, so removing an image from a full list restores it.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!adapter.getData().get(adapter.getItemCount() - 1).equals("add")) {
                adapter.addData("add");
            }
            adapter.remove(position);
        });
        imageAdapter.addData("add");

        findViewById(R.id.submit).setOnClickListener(v -> submit());
        getPresenter().doGetComplaintReson();
    }

    private void submit() {
        if (choseReason == null) {
            toast("请选择投诉原因");
            return;
        }
        if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
            toast("请填写投诉内容");
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            toast("请输入联系电话");
            return;
        }
        images = imageAdapter.getData();
        uploadImages.clear();
        // More than one cell means at least one image sits before the placeholder.
        if (images.size() > 1) {
            getPresenter().uploadGoodsImage(images.get(0));
        } else {
            save("");
        }
    }

    /**
     * The arguments follow the form fields of /im/user-complaints/save in order: type (group or
     * personal), targerType (the reason id), targerId, context, mobile, attrs (image paths).
     */
    private void save(String attrs) {
        getPresenter().doSaveComplaint(sessionInfo.sessionType == SessionInfo.GROUP ? "group" : "personal", choseReason.id,
                String.valueOf(sessionInfo.toId), editContent.getText().toString().trim(), phone.getText().toString().trim(), attrs);
    }

    @Override
    public void onBackPressed() {
        // From the form, back returns to the reasons.
        if (layForm.getVisibility() == View.VISIBLE) {
            layForm.setVisibility(View.GONE);
            layReason.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                paths.add(media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath());
            }
            imageAdapter.addData(0, paths);
            // Five images and the placeholder make six cells: the placeholder goes.
            if (imageAdapter.getData().size() > 5) {
                imageAdapter.remove(imageAdapter.getData().size() - 1);
            }
        }
    }

    @Override
    public void onGetComplaintResonSuccess(List<ComplaintResonEntity> data) {
        reasonAdapter.setNewData(data);
    }

    @Override
    public void onUpdateGoodsImageSuccess(UploadImageEntity data) {
        uploadImages.add(data.path);
        if (images.size() > uploadImages.size() && !TextUtils.equals(images.get(uploadImages.size()), "add")) {
            getPresenter().uploadGoodsImage(images.get(uploadImages.size()));
        } else {
            save(TextUtils.join(",", uploadImages));
        }
    }

    @Override
    public void onSaveComplaintSuccess() {
        toast("投诉已提交");
        finish();
    }
}
