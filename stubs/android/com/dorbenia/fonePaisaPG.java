/*
 * Stand-in for the fonePaisa payment gateway (a billing service that is not rebuilt here).
 * Started for result with the "data" JSON of the payment, it always answers unpaid:
 * RESULT_CANCELED with resp_code and resp_msg.
 */
package com.dorbenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class fonePaisaPG extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra("resp_code", "0");
        answer.putExtra("resp_msg", "Payment not completed: the payment gateway is not available");
        answer.putExtra("data_sent", getIntent().getStringExtra("data"));
        setResult(RESULT_CANCELED, answer);
        finish();
    }
}
