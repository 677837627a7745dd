/*
 * Gates entry to MainActivity behind privacy-policy consent. On creation it initialises AppConfig,
 * then checks the stored consent flag: if consent was already granted it starts MainActivity and
 * finishes at once, otherwise it reveals the consent layout. The tip text carries two clickable
 * spans that open WebViewActivity with title and url extras. The checkbox toggles the agree
 * button, agreeing records consent through AppConfig before moving on, and disagreeing just
 * finishes the activity.
 */
package com.welvoza.reserve;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.config.AppConfig;
import com.welvoza.reserve.main.MainActivity;
import com.welvoza.reserve.webview.WebViewActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // AppConfig is initialised with this activity before isAuthPrivacyPolicy or
        // authPrivacyPolicy is called below.
        AppConfig.getInstance().init(this);

        ConstraintLayout privacyPolicyLay = findViewById(R.id.activity_splash_layout);

        TextView privacyTv = findViewById(R.id.tv_privacy_tip);
        Button privacyAgreeBtn = findViewById(R.id.piece_auth_privacy_policy_agree);
        Button privacyDisagreeBtn = findViewById(R.id.piece_auth_privacy_policy_disagree);

        CheckBox checkBox = findViewById(R.id.privacy_policy_check);

        // Each check change enables or disables the agree button to match, so unticking after
        // ticking disables it again.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> privacyAgreeBtn.setEnabled(isChecked));

        SpannableString spannableString = new SpannableString("阅读并同意《隐私政策》和《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://canteen.example/other/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#22C0FF"));
                ds.setUnderlineText(false);
            }
        }, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://canteen.example/other/agreement.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#22C0FF"));
                ds.setUnderlineText(false);
            }
        }, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan onClick handlers never receive touches.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setText(spannableString);
        privacyTv.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明

        privacyAgreeBtn.setOnClickListener(v -> {
            // Consent is persisted before leaving, so the next launch takes the early branch at
            // the bottom and skips this screen.
            AppConfig.getInstance().authPrivacyPolicy(true);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });

        privacyDisagreeBtn.setOnClickListener(v -> finish());

        // Runs after all listeners are wired; when consent was stored earlier, the layout is never
        // shown and this activity closes immediately.
        if (AppConfig.getInstance().isAuthPrivacyPolicy()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            privacyPolicyLay.setVisibility(View.VISIBLE);
        }
    }
}
