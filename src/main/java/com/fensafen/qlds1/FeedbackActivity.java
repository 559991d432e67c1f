/*
 * When the send button is tapped, send trims the text. An empty result only shows a toast and the
 * screen stays open. Otherwise the text is put under the key "content" in a TAB4_FEEDBACK report
 * to AnalyseManger, a confirmation toast shows and the screen closes.
 */
package com.fensafen.qlds1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fensafen.base.analyse.AnalyseManger;
import com.fensafen.base.analyse.ReportContants;

import java.util.HashMap;
import java.util.Map;

/**
 * The user writes a feedback text and sends it as an analytics event; an empty text is refused.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimming makes a text of only spaces count as empty.
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        // Nothing is returned from report, so the sent toast and finish follow whatever happens to
        // the report.
        AnalyseManger.getInstance().report(ReportContants.TAB4_FEEDBACK, param);
        Toast.makeText(this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
        finish();
    }
}
