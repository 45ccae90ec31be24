/*
 * Builds the emoji panel as a ViewPager of seven-column GridViews, each holding up to 20 emoji
 * names from EmotionUtils' static map, with an indicator that shows the current page. The cell
 * size and panel height come from the screen width and a 12 dp spacing, so the grids fill the
 * width and exactly three rows fit. Taps on every grid go to one shared click listener from
 * GlobalOnItemClickManagerUtils.
 */
package com.team.makeupdot.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseFragment;
import com.team.makeupdot.base.MApplication;
import com.team.makeupdot.ui.adapter.EmotionGridViewAdapter;
import com.team.makeupdot.ui.adapter.EmotionPagerAdapter;
import com.team.makeupdot.ui.widget.IndicatorView;
import com.team.makeupdot.utils.EmotionUtils;
import com.team.makeupdot.utils.GlobalOnItemClickManagerUtils;
import com.team.makeupdot.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatEmotionFragment extends BaseFragment {
    @BindView(R.id.fragment_chat_group)
    IndicatorView fragmentChatGroup;
    @BindView(R.id.fragment_chat_vp)
    ViewPager fragmentChatVp;
    private EmotionPagerAdapter emotionPagerAdapter;

    private View rootView;

    @Override
    public int getResId() {
        return R.layout.fragment_chat_emotion;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        fragmentChatVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match the pager's first page, so the first animation starts from the
            // correct dot.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Animates from the page just left to the new page, then remembers the new one for
                // the next change.
                fragmentChatGroup.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initEmotion();
    }

    private void initEmotion() {
        int screenWidth = MApplication.screenWidth;
        int screenPadding = (int) Utils.dp2px(Objects.requireNonNull(getActivity()), 12);
        // Seven cells need eight gaps: two edges and six between cells. With a 1080 px screen at
        // density 3, padding is 36, so (1080 - 288) / 7 = 113 px per cell after integer division.
        int emotionSpace = (screenWidth - (screenPadding * 8)) / 7;
        // Three rows plus top and bottom padding (2) plus two vertical gaps of double padding (4)
        // make six paddings; the example gives 113 * 3 + 216 = 555 px.
        int allHeight = emotionSpace * 3 + screenPadding * 6;

        List<GridView> views = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();
        // Pages follow the map's key iteration order; for example, 45 names give pages of 20, 20
        // and 5.
        for (String emotionName : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            emotionNames.add(emotionName);
            if (emotionNames.size() == 20) {
                views.add(createEmotionGridView(emotionNames, screenWidth, screenPadding, emotionSpace, allHeight));
                emotionNames = new ArrayList<>();
            }
        }
        // Adds the last partial page; if the map is empty no page is created and the indicator
        // gets 0.
        if (emotionNames.size() > 0)
            views.add(createEmotionGridView(emotionNames, screenWidth, screenPadding, emotionSpace, allHeight));


        fragmentChatGroup.initIndicator(views.size());
        emotionPagerAdapter = new EmotionPagerAdapter(views);
        fragmentChatVp.setAdapter(emotionPagerAdapter);
        // Sets the pager itself to the same width and height as each grid, so a page is never
        // clipped or stretched.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, allHeight);
        fragmentChatVp.setLayoutParams(layoutParams);

    }


    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gv = new GridView(getActivity());
        // A transparent selector removes the highlight shown on a pressed cell.
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        // Row spacing is double the padding, matching the six paddings counted in the panel
        // height.
        gv.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(layoutParams);
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getActivity(), emotionNames, itemWidth);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
        return gv;
    }


}
