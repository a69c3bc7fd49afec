/*
 * Lets the user pick the concentration standard and the weight unit. At start both row labels are
 * read from AppUtils.isMmolUnit and AppUtils.isKgUnit. Each tap builds a fresh AlertDialog whose
 * checked item comes from the same flag, and a pick is mapped back to a boolean by comparing the
 * chosen text with the first option. The two rows follow the same pattern, so changing an option's
 * text means changing every place that spells out that text: the label here, the option array and
 * the equals test.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.AdHelper;
import app.common.AppUtils;

import com.solvetia.fever.body.temperature.neonapps.R;

/**
 * Settings screen for the concentration standard and the weight unit. Each row opens a
 * single-choice dialog that writes the choice to AppUtils at once and updates the row label.
 */
public class General extends AppCompatActivity {
    public Context context;
    public TextView standardConText;
    public TextView standardWeightText;
    public LinearLayout concentrationLayout;
    public LinearLayout weightUnitLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general);
        AdHelper.getInstance(General.this).loadBanner(General.this, findViewById(R.id.ad_layout));
        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        standardConText = findViewById(R.id.GN_standardCon);
        standardWeightText = findViewById(R.id.GN_standardWeight);
        concentrationLayout = findViewById(R.id.GN_concentration);
        weightUnitLayout = findViewById(R.id.GN_weightunitmeasurue);
        // These label strings must match the option texts in the dialogs below, because a pick
        // writes the option text straight into the label.
        standardConText.setText(AppUtils.isMmolUnit(context) ? "International Standard" : "US Standard");
        standardWeightText.setText(AppUtils.isKgUnit(context) ? "Kilograms(kg)" : "Pounds(lb)");
        concentrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is International Standard, matching isMmolUnit being true, and index 1
                // is US Standard. The checked index and the equals test below rely on this order.
                final CharSequence[] editOptionsT = {"International Standard", "US Standard"};
                AlertDialog.Builder builder = new AlertDialog.Builder(General.this);
                // fromHtml renders the font tag, so the title shows in that colour.
                builder.setTitle(Html.fromHtml("<font color='#025C8A'>Concentration Standard</font>"));
                builder.setSingleChoiceItems(editOptionsT, AppUtils.isMmolUnit(context) ? 0 : 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        // Any pick other than International Standard, which is index 1, stores
                        // false.
                        if (editOptionsT[pos].equals("International Standard")) {
                            AppUtils.setInternationalStandard(context, true);
                        } else {
                            AppUtils.setInternationalStandard(context, false);
                        }
                        // The label is updated at once from the picked text rather than read again
                        // from AppUtils.
                        standardConText.setText(editOptionsT[pos]);
                        Toast.makeText(getApplicationContext(), editOptionsT[pos], Toast.LENGTH_SHORT).show();
                        // Dismissing on pick means no confirm button is needed, because the
                        // setting is already stored.
                        dialog.dismiss();
                    }
                });
                // Cancel stores nothing and leaves the label as it was.
                builder.setNegativeButton(Html.fromHtml("<font color='#025C8A'>Cancel</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                // A new dialog is built on every tap, so its checked item reflects the stored flag
                // at that moment.
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
        weightUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the concentration row, but it writes AppUtils.setKilograms instead.
                final CharSequence[] editOptionsT = {"Kilograms(kg)", "Pounds(lb)"};
                AlertDialog.Builder builder = new AlertDialog.Builder(General.this);
                builder.setTitle(Html.fromHtml("<font color='#025C8A'>Weight Unit of Measure</font>"));
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(getResources().getColor(R.color.textlabel));
                // Index 0 is Kilograms and 1 is Pounds, matching the isKgUnit flag. Keep the
                // array order in step.
                builder.setSingleChoiceItems(editOptionsT, AppUtils.isKgUnit(context) ? 0 : 1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        // Only the exact text Kilograms(kg) stores true, and Pounds(lb) stores
                        // false.
                        if (editOptionsT[pos].equals("Kilograms(kg)")) {
                            AppUtils.setKilograms(context, true);
                        } else {
                            AppUtils.setKilograms(context, false);
                        }
                        standardWeightText.setText(editOptionsT[pos]);
                        Toast.makeText(getApplicationContext(), editOptionsT[pos], Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                // Cancel leaves the weight setting and its label unchanged.
                builder.setNegativeButton(Html.fromHtml("<font color='#025C8A'>Cancel</font>"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        Toast.makeText(General.this, "Fail", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
