/*
 * A full-screen viewer that pages through every image message of one chat session. onCreateView
 * reads messageId, sessionId and firstImage from the arguments and shows firstImage in a
 * placeholder while loadAllData reads the session's image messages from the local database on an
 * io thread. That load refills imageData and messageInfos and finds the page of messageId. On the
 * main thread, setData then binds the pager, jumps to that page and hides the placeholder. A tap
 * closes the dialog. A long press offers save and collection actions, and these read messageInfos
 * at the same position as imageData, so both lists must stay in step.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.team.makeupdot.R;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.entity.HttpDataEntity;
import com.team.makeupdot.entity.MessageInfo;
import com.team.makeupdot.http.HttpProxy;
import com.team.makeupdot.model.ChatModel;
import com.team.makeupdot.ui.adapter.MyPagerAdapter;
import com.team.makeupdot.utils.ImageLoaderUtil;
import com.team.makeupdot.utils.LiteOrmDBUtil;
import com.team.makeupdot.utils.PermissionHelper;
import com.team.makeupdot.utils.ZxingCodeUtils;
import com.team.makeupdot.utils.config.LocalConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoDialog extends DialogFragment {
    private ImageView container;
    private OnOffViewPager viewPager;
    /**
     * Page URLs for the pager. Before loading it holds only firstImage. loadAllData clears and
     * refills it, and after that entry i belongs to messageInfos entry i.
     */
    private List<String> imageData;
    private MyPagerAdapter pagerAdapter;

    TextView textView;
    private ProgressBar progress;
    /**
     * Stays -1 if no loaded message matches messageId; setData then opens the first page.
     */
    private int currentPosition = -1;
    public static final String FIRSTIMAGE = "firstImage";
    public static final String MESSAGEID = "messageId";
    public static final String SESSIONID = "sessionId";
    private String messageId;
    private long sessionId;
    private String firstImage;
    /**
     * Kept so that onDestroyView can cancel a load that is still running, so setData is not called
     * on a torn-down view.
     */
    private Subscription loadSubscription;

    public PhotoDialog() {
        imageData = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            messageId = args.getString(MESSAGEID);
            sessionId = args.getLong(SESSIONID, 0);
            firstImage=args.getString(FIRSTIMAGE);
            // Seeds the list with the tapped image. The loadAllData step discards it with
            // imageData.clear().
            imageData.add(firstImage);
        }
        View view = inflater.inflate(R.layout.dialog_photo, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        viewPager = (OnOffViewPager) view.findViewById(R.id.viewPager);
        textView = (TextView) view.findViewById(R.id.text);
       container = (ImageView) view.findViewById(R.id.container);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        ImageLoaderUtil.loadLocalImage(getActivity(),firstImage,container);
        // Returning true consumes every touch on the placeholder, so taps on it do nothing while
        // it is visible.
        container.setOnTouchListener((v, event) -> {
            return true;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
               // The label is 1-based: selecting position 2 of 5 images shows "3/5".
               textView.setText((position + 1) + "/" + imageData.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        loadAllData();
    }

    /**
     * Runs on the main thread once loadAllData has filled imageData. It builds a new adapter each
     * time, wires the tap and long-press callbacks, and then moves to currentPosition.
     */
    private void setData() {
        pagerAdapter = new MyPagerAdapter(getActivity(), imageData);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setCallBack(new MyPagerAdapter.onCallBack() {
            @Override
            public void onItemClick() {
                close();
            }

            @Override
            public void onItemLongClick(int position) {
                SaveImgPopWindow window = new SaveImgPopWindow(getActivity());
                window.setOnMenuClickListener(new SaveImgPopWindow.OnMenuClickListener() {
                    @Override
                    public void saveClick() {
                        // Saving needs the storage permission first. Glide then decodes the full
                        // image URL into a Bitmap, and saveBitmap2file writes it out.
                        PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(messageInfos.get(position).image.imageUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            ZxingCodeUtils.saveBitmap2file(resource, getActivity());
                                        }
                                    });
                        });
                    }

                    @Override
                    public void collectionClick() {
                        //收藏
                        int userType;
                        String userId;
                        // Picks whose collection this is. Type 0 uses fromId with userType 2.
                        // Otherwise, if the logged-in user is not the sender, toId is used with
                        // userType 1, else fromId with userType 2. Example: a non-zero type,
                        // fromId 9 and current user "7" gives userId = toId and userType 1.
                        if (messageInfos.get(position).type==0){
                            userId=""+messageInfos.get(position).fromId;
                            userType=2;
                        }else {
                            if (!LocalConfig.getInstance().getUserInfo().id.equals(""+messageInfos.get(position).fromId)) {
                                userId = "" + messageInfos.get(position).toId;
                                userType = 1;
                            } else {
                                userId = "" + messageInfos.get(position).fromId;
                                userType = 2;
                            }
                        }
                      // The body is the image URL with everything from "?x-oss-process=image"
                      // onward cut off. For example, "a/b.jpg?x-oss-process=image/resize" becomes
                      // "a/b.jpg".
                      saveCollection(messageInfos.get(position).uuid,2,messageInfos.get(position).image.imageUrl.split("\\?x-oss-process=image")[0],userType,userId);
                    }
                });
                // The menu is shown only after the same storage permission check passes.
                PermissionHelper.getInstance().checkPermission("STORAGE", "存储空间", () -> {
                    window.show(textView, getActivity().getWindow(), messageInfos.get(position));
                });
            }
        });
        // Falls back to the first page when no message matched messageId.
        if (currentPosition < 0) currentPosition = 0;
        textView.setText((currentPosition + 1) + "/" + imageData.size());
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        pagerAdapter.notifyDataSetChanged();
        // The placeholder and spinner are hidden only once the pager has its adapter and page.
        progress.setVisibility(View.GONE);
       container.setVisibility(View.GONE);
    }


    /**
     * Replaced on the io thread by the list loaded from the database. The long-press handlers read
     * it on the main thread using pager positions.
     */
    List<MessageInfo> messageInfos  = new ArrayList<>();

    /**
     * Loads the session's image messages off the main thread, rebuilds imageData to match them,
     * and hands off to setData on the main thread.
     */
    private void loadAllData() {
        loadSubscription = Observable.<Integer>create(subscriber -> {
            subscriber.onStart();
            try {
                imageData.clear();
                messageInfos = LiteOrmDBUtil.getInstance().getImageMessageInfo(sessionId);
                for (int i = 0; i < messageInfos.size(); i++) {
                    // A message with no parsed image has it parsed with Gson from its JSON
                    // content.
                    if (messageInfos.get(i).image == null) {
                        messageInfos.get(i).image = new Gson().fromJson(messageInfos.get(i).content, MessageInfo.ImageBean.class);
                    }
                    // Strips the image-processing suffix in place, so the pager and the save
                    // action both use the base URL.
                    messageInfos.get(i).image.imageUrl = messageInfos.get(i).image.imageUrl.split("\\?x-oss-process=image")[0];
                    imageData.add(messageInfos.get(i).image.imageUrl);
                    // Records the page just appended. If several messages share the uuid, the last
                    // one wins.
                    if (TextUtils.equals(messageInfos.get(i).uuid, messageId)) {
                        currentPosition = imageData.size() - 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
            // The emitted value is ignored downstream, because setData reads currentPosition from
            // the field.
            subscriber.onNext(currentPosition);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load errors are only reported to crash reporting, and the UI is left
                        // unchanged.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        setData();

                    }
                });
    }


    /**
     * Posts one collection request. A null response or a non-zero status counts as failure, and
     * the server's message is shown. A network error also counts as failure.
     */
    final void saveCollection(String uuid,int type,String body,int userType,String userId) {
        // The request runs on io and its result is delivered on the main thread, so the Toast
        // calls below run on the UI thread.
        HttpProxy.getInstance().getRetrofit().create(ChatModel.class).saveCollection(uuid,type,body,userType,userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpDataEntity<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MApplication.context, "收藏失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(HttpDataEntity<Object> data) {
                        if (data == null) {
                            Toast.makeText(MApplication.context, "收藏失败", Toast.LENGTH_SHORT).show();
                        } else if (data.status != 0) {
                            Toast.makeText(MApplication.context, data.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MApplication.context, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }


    /**
     * Any exception from dismiss is swallowed, so a tap during teardown does not crash.
     */
    final void close() {
        try {
            dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.PhotoDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
        // The Dialog exists by this point, so its window can take the enter and exit animation
        // style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation; //style id
    }

    @Override
    public void onDestroyView() {
        // Cancels the database load before the views go away, so a late result does not reach
        // setData.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();//获取dialog
        if (dialog != null) {
            Window window= dialog.getWindow();
            if (window!=null){
                //设置宽高属性
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            }

        }

    }
}
