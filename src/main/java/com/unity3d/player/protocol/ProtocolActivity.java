/*
 * Shows the privacy policy text, with the company email filled into its format string, and
 * finishes itself when the close view is tapped.
 */
package com.unity3d.player.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * The privacy policy page opened from the game's menu; its button closes it.
 */
public class ProtocolActivity extends Activity {
    //由打开隐私政策的调用设置
    public static boolean ShowProtocol = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        TextView text = findViewById(R.id.protocol_text);
        // getString with arguments formats privacy_policy, so that string needs a format
        // placeholder for the email to appear.
        text.setText(getString(R.string.privacy_policy, getString(R.string.Company_Email)));
        findViewById(R.id.protocol_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
