package com.team.makeupdot.ui.activity.market;

import android.content.Intent;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.ui.activity.MainActivity;

/**
 * [支付成功] Shown after an order ("orderEntity") is paid. With "isReturn" (the purchase started in
 * a chat or another screen) done simply closes it; otherwise done goes back to the home tab.
 */
public class PaySuccessActivity extends BaseActivity {

    private boolean isReturn;

    @Override
    public int getResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.sure).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (!isReturn) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("position", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
