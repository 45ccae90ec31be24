/*
 * Shows the details of one helper for one group and lets the user add or remove it, copy the group
 * number and token, open its API page, rename it and reset its token. initWidget asks the
 * presenter for the details, and the presenter answers through the view callbacks below. The last
 * fetched GroupHelperDetailsEntity is kept in a field; it drives the rendering, and each click
 * handler reads its id, aideId, token and url. An empty entity id means the helper is not yet in
 * the group. Adding or resetting fetches the details again, while removing closes the screen.
 */
package com.team.makeupdot.ui.activity.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.contract.GroupHelperDetailsContract;
import com.team.makeupdot.entity.GroupHelperDetailsEntity;
import com.team.makeupdot.presenter.GroupHelperDetailsPresenter;
import com.team.makeupdot.ui.activity.WebViewActivity;
import com.team.makeupdot.ui.widget.TipDialog;
import com.team.makeupdot.utils.ImageLoaderUtil;

public class GroupHelperDetailsActivity extends BaseActivity<GroupHelperDetailsPresenter> implements GroupHelperDetailsContract.IGroupHelperDetailsView {

    /**
     * Intent extra key read next to the literal "groupId" key; if either extra is missing, its
     * value falls back to 0.
     */
    public static final String AIDEID = "aideId";
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.lay_info)
    LinearLayout layInfo;
    @BindView(R.id.group_num)
    TextView groupNum;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.look_api)
    TextView lookApi;
    private long groupId;
    private int aideId;
    /**
     * Stays null until the first onGetHelperDetailsSuccess; onViewClicked ignores taps until then.
     */
    private GroupHelperDetailsEntity detailsEntity;

    @Override
    public GroupHelperDetailsPresenter initPresenter() {
        return new GroupHelperDetailsPresenter(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        groupId = getIntent().getLongExtra("groupId", 0);
        aideId = getIntent().getIntExtra(AIDEID, 0);
        // The result arrives asynchronously in onGetHelperDetailsSuccess, which fills
        // detailsEntity.
        getPresenter().getHelperDetails(groupId, aideId);

    }

    @OnClick({R.id.add, R.id.copy, R.id.look_api, R.id.save, R.id.rest})
    public void onViewClicked(View view) {
        if (detailsEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.add:
                // An empty id means the helper is not in the group. The add path asks for
                // agreement to a disclaimer and sends the entity's aideId, not the one from the
                // intent. The other path confirms removal and sends the entity id.
                if (TextUtils.isEmpty(detailsEntity.id)) {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setOnDialogClickListener(() -> {
                        getPresenter().addHelper(groupId, detailsEntity.aideId);
                    });
                    dialog.show("免责声明", "通过群助手发出的消息均视为群主发出，请在使用中遵守《用户服务协议》并妥善保管群助手令牌Token，如违规使用平台有权关闭群助手功能。", "取消", "同意并继续");
                } else {
                    TipDialog dialog = new TipDialog(this);
                    dialog.setOnDialogClickListener(() -> getPresenter().deleteHelper(groupId, detailsEntity.id));
                    dialog.show("提示", "确定要从群中移出\"营销助手\"吗？", "取消", "确定");
                }

                break;
            case R.id.copy:
                // Two labelled lines, the group number and then the token, so both can be pasted
                // at once.
                String copyStr = "群号：" + detailsEntity.groupNum + "\n令牌：" + detailsEntity.token;
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("chat", copyStr));
                Toast.makeText(MApplication.context, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.look_api:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The url can be empty, but the button is hidden in that case by
                // onGetHelperDetailsSuccess.
                intent.putExtra(WebViewActivity.H5URL, detailsEntity.url);
                intent.putExtra(WebViewActivity.TITLE, "API文档");
                startActivity(intent);
                break;
            case R.id.save:
                // Nicknames must be non-empty and at most 15 characters. A 16-character name is
                // rejected here. length() counts UTF-16 units, so a character outside the BMP
                // counts as two.
                if (TextUtils.isEmpty(groupName.getText().toString())) {
                    toast("请输入昵称");
                    return;
                }
                if (groupName.getText().toString().length() > 15) {
                    toast("昵称长度限15字符以内");
                    return;
                }
                // The update is keyed by the helper's entity id as well as the group.
                getPresenter().updateName(groupId, groupName.getText().toString(), detailsEntity.id);
                break;
            case R.id.rest:
                TipDialog dialog = new TipDialog(this);
                dialog.setOnDialogClickListener(() -> {
                    getPresenter().restHelper(groupId, detailsEntity.id);
                });
                dialog.show("提示", "确定要重置令牌吗？", "取消", "确定");
                break;
        }
    }


    @Override
    public void onGetHelperDetailsSuccess(GroupHelperDetailsEntity detailsEntity) {
        // Focus is dropped from the nickname field before its text is overwritten with the server
        // value.
        groupName.clearFocus();
        this.detailsEntity = detailsEntity;
        // The info block with group number, nickname and token is shown only when the helper has
        // an id, meaning it has been added.
        layInfo.setVisibility(TextUtils.isEmpty(detailsEntity.id) ? View.GONE : View.VISIBLE);
        ImageLoaderUtil.loadLocalImage(this, detailsEntity.img, logo);
        name.setText(detailsEntity.aideName);
        content.setText(detailsEntity.des);
        groupNum.setText(detailsEntity.groupNum);
        groupName.setText(detailsEntity.name);
        key.setText(detailsEntity.token);
        introduce.setText(detailsEntity.introduction);
        lookApi.setVisibility(TextUtils.isEmpty(detailsEntity.url) ? View.GONE : View.VISIBLE);
        // The same button serves both actions. Its label and style are chosen from the same
        // empty-id test that onViewClicked uses.
        if (TextUtils.isEmpty(detailsEntity.id)) {
            add.setText("添加到本群");
            add.setTextColor(getResources().getColor(R.color.white));
            add.setBackgroundResource(R.drawable.round_orange);
        } else {
            add.setText("从本群移出");
            add.setTextColor(getResources().getColor(R.color.text_black));
            add.setBackgroundResource(R.drawable.circular_frame_orange);
        }
    }

    @Override
    public void onAddHelperSuccess() {
        toast("添加成功");
        // Fetching again returns an entity with an id, which flips the button to remove and
        // reveals the info block.
        getPresenter().getHelperDetails(groupId, aideId);
    }

    @Override
    public void onDeleteHelperSuccess() {
        toast("移除成功");
        // After removal the screen closes instead of fetching again.
        finish();
    }

    @Override
    public void onRestHelperSuccess() {
        toast("令牌重置成功");
        // Fetching again displays the new token.
        getPresenter().getHelperDetails(groupId, aideId);
    }

    @Override
    public void onUpdateNameSuccess() {
        // No new fetch is made, since the field already shows the saved name.
        toast("昵称修改成功");

    }

    @Override
    public int getResId() {
        return R.layout.activity_group_helper_details;
    }
}
