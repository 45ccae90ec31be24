/*
 * Reads the published goods and the return flag once, in initWidget. Both back and done go through
 * onBackPressed, while viewing the goods replaces this screen with the details page.
 */
package com.team.makeupdot.ui.activity.market;

import android.content.Intent;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.ui.activity.MainActivity;

/**
 * [发布成功] Shown after goods ("GoodInfo") are published or edited. "查看商品" opens them; done
 * closes the screen, and goes back to the home tab unless "isReturn" (opened from another screen,
 * which it returns to).
 */
public class ReleaseSuccessActivity extends BaseActivity {

    private boolean isReturn;
    private GoodsEntity goodsEntity;

    @Override
    public int getResId() {
        return R.layout.activity_release_success;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        goodsEntity = (GoodsEntity) getIntent().getSerializableExtra("GoodInfo");
        TextView name = findViewById(R.id.name);
        // Without GoodInfo the name keeps its layout text and the view button does nothing.
        if (goodsEntity != null) {
            name.setText(goodsEntity.goodsName);
        }
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.sure).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.look).setOnClickListener(v -> {
            if (goodsEntity == null) {
                return;
            }
            Intent intent = new Intent(this, GoodsDetailsActivity.class);
            intent.putExtra("goodsId", goodsEntity.id);
            startActivity(intent);
            // Finishing here skips the home-tab navigation in onBackPressed, so back from the
            // details page returns to whatever was under this screen.
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        if (!isReturn) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("position", 0);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity, closing the
            // screens above it, and hands it position 0 instead of creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
