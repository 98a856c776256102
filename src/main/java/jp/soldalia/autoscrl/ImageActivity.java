/*
 * Shows the help layout and closes itself when the help image is tapped.
 */
package jp.soldalia.autoscrl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * ヘルプ画面（タップで閉じる）
 */
public class ImageActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        findViewById(R.id.image_help).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing returns to the screen that started this one.
                finish();
            }
        });
    }
}
