/*
 * Edits a contact's remark name, phone and description, starting from the ContactsEntity passed in
 * the intent. initWidget fills the three fields and wires up the remark box. A save click checks
 * the remark length and hands all three values to MarkPresenter. When onSetFriendRemarkSuccess
 * runs, the remark is merged into the locally stored UserMark list, a ChatRefreshEvent is posted,
 * and the screen closes. contactsEntity is set once in initWidget and read by both later steps.
 */
package com.team.makeupdot.ui.activity.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.contract.MarkContract;
import com.team.makeupdot.entity.ContactsEntity;
import com.team.makeupdot.entity.UserMark;
import com.team.makeupdot.event.ChatRefreshEvent;
import com.team.makeupdot.presenter.MarkPresenter;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarkActivity extends BaseActivity<MarkPresenter> implements MarkContract.IMarkView {

    /**
     * Intent extra key under which the caller passes the ContactsEntity to edit.
     */
    public static final String FRIENDINFO = "friendInfo";

    @BindView(R.id.mark)
    EditText mark;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.des)
    EditText des;
    @BindView(R.id.clear)
    ImageView clear;

    private ContactsEntity contactsEntity;

    @Override
    public void initWidget() {
        super.initWidget();
        // A missing extra closes the screen before the listeners are set.
        contactsEntity = (ContactsEntity) getIntent().getSerializableExtra(FRIENDINFO);
        if (contactsEntity == null) {
            toast("数据异常");
            finish();
            return;
        }
        // The remark box starts with friendName, or with friendNickName when friendName is empty.
        // These setText calls run before the watcher is attached, so prefilled text is not
        // stripped of spaces and does not change the clear icon.
        mark.setText(TextUtils.isEmpty(contactsEntity.friendName) ? contactsEntity.friendNickName : contactsEntity.friendName);
        phone.setText(contactsEntity.mobile);
        des.setText(contactsEntity.des);

        mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed as they are typed: for "ab c" the split gives "ab" and "c",
                // the box is reset to "abc", and the cursor moves to its end. The setText here
                // re-enters this callback, which then finds no space and stops.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s_ : str) {
                        stringBuilder.append(s_);
                    }
                    mark.setText(stringBuilder.toString());
                    mark.setSelection(mark.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Losing focus hides the clear icon even when text remains; regaining focus shows it only
        // if the box is non-empty.
        mark.setOnFocusChangeListener((v, hasFocus) -> {
            clear.setVisibility(hasFocus && mark.getText().length() > 0 ? View.VISIBLE : View.GONE);
        });

    }

    @Override
    public void onSetFriendRemarkSuccess() {
        //修改备注 保存本地
        boolean isExist = false;
        // Every stored entry whose userId matches the friend's id gets the new remark and
        // nickname, because the loop does not stop at the first match.
        List<UserMark> userMark = LocalConfig.getInstance().getUserMark();
        if (userMark != null && userMark.size() > 0) {
            for (UserMark um : userMark) {
                if (um.userId == contactsEntity.friendUserId) {
                    isExist = true;
                    um.mark = mark.getText().toString();
                    um.nickName = contactsEntity.friendNickName;
                }
            }
        }
        // With no match, a new entry is appended that also carries the friend's header; matched
        // entries keep their existing header.
        if (!isExist) {
            UserMark userMark_ = new UserMark();
            userMark_.mark = mark.getText().toString();
            userMark_.nickName = contactsEntity.friendNickName;
            userMark_.userId = contactsEntity.friendUserId;
            userMark_.header = contactsEntity.friendHead;
            // A new list is started when getUserMark returns null and no entry was found.
            if (userMark == null) {
                userMark = new ArrayList<>();
            }
            userMark.add(userMark_);
        }

        // The whole list is written back as one JSON string, and chat screens are told to refresh
        // before this screen closes.
        LocalConfig.getInstance().setUserMark(new Gson().toJson(userMark));
        EventBus.getDefault().post(new ChatRefreshEvent());
        toast("修改成功");
        this.finish();
    }

    @OnClick({R.id.save, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                mark.setText("");
                break;
            case R.id.save:
                // A remark longer than 20 characters is refused with a toast and nothing is sent.
                // An empty remark passes and is sent as an empty string.
                if (!TextUtils.isEmpty(mark.getText().toString()) && mark.getText().toString().length() > 20) {
                    toast("备注不能超过20个字符");
                    return;
                }
                getPresenter().doSetFriendRemark(contactsEntity.friendUserId, mark.getText().toString(), phone.getText().toString(), des.getText().toString());
                break;
        }
    }

    @Override
    public MarkPresenter initPresenter() {
        return new MarkPresenter(this);
    }

    @Override
    public int getResId() {
        return R.layout.activity_mark;
    }
}
