package com.solvetia.fever.checker.neonapps.fever;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.AdHelper;
import app.databinding.ExitBinding;

import com.solvetia.fever.body.temperature.neonapps.R;
import com.solvetia.fever.checker.neonapps.MainActivity;

/**
 * Asks whether to close the app. Yes closes every screen of the app; no and Back return to the
 * main screen, which finished itself before starting this one.
 */
public class ExitActivity extends AppCompatActivity {

    public ExitBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.exit_layout);
        findViewById(R.id.app_exit_btn_yes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.app_exit_btn_no).setOnClickListener(view -> onBackPressed());
        AdHelper.getInstance(this).loadBanner(this, binding.adLayout);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
