/*
 * Builds the about screen. It lists the developer's other store apps in a ListView, shows a
 * contact row that asks for confirmation before opening an email chooser, and provides an options
 * menu for rating, a rating-advice dialog and sharing. onCreate fills morAppItemList before
 * passing it to the adapter. Menu taps are routed by onOptionsItemSelected to rate, doShowadvice
 * or share. Both dialog methods call show() before reading the positive button, because they
 * attach their own click listener to it afterwards.
 */
package com.milera.SIMcardToolManagerPRO;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.milera.SIMcardToolManagerPRO.moreapp.adapter.MoreAppAdapter;
import com.milera.SIMcardToolManagerPRO.moreapp.model.MoreAppItem;

import java.util.ArrayList;

public class AboutActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate with ten entries. The order of the adds is the order of the rows,
     * and the adapter receives this same list.
     */
    ArrayList<MoreAppItem> morAppItemList = new ArrayList<>();
    Context mContext;
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        // getSupportActionBar returns null when the theme has no action bar, so the guard avoids a
        // crash. Enabling the up arrow makes its taps arrive as android.R.id.home, which finishes
        // the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mContext = this;

        // Each entry pairs a drawable, a localized title, a localized description and a store link
        // that the adapter can show or open.
        morAppItemList.add(new MoreAppItem(R.drawable.phonedeviceinfo,getString(R.string.app_name1), getString(R.string.desc_phone_value), "https://play.google.com/store/apps/details?id=com.milera.phone.info"));
        morAppItemList.add(new MoreAppItem(R.drawable.colordetector,getString(R.string.app_name2), getString(R.string.desc_color_detector_value), "https://play.google.com/store/apps/details?id=com.milera.colordetector"));
        morAppItemList.add(new MoreAppItem(R.drawable.qrb,getString(R.string.app_name3), getString(R.string.desc_qrb_value), "https://play.google.com/store/apps/details?id=com.sadensstudio.qrbarcodereader"));
        morAppItemList.add(new MoreAppItem(R.drawable.wp,getString(R.string.app_name4), getString(R.string.desc_wp_value), "https://play.google.com/store/apps/details?id=com.milera.walletspasswordfreeversion"));
        morAppItemList.add(new MoreAppItem(R.drawable.img_to_pdf,getString(R.string.app_name5), getString(R.string.desc_img_to_pdf_value), "https://play.google.com/store/apps/details?id=com.milera.imagetopdf"));
        morAppItemList.add(new MoreAppItem(R.drawable.audiocutter,getString(R.string.app_name6), getString(R.string.desc_audio_cutter_value), "https://play.google.com/store/apps/details?id=com.milera.audiocutter"));
        morAppItemList.add(new MoreAppItem(R.drawable.mobilescurity,getString(R.string.app_name7), getString(R.string.desc_mobilescurity_value), "https://play.google.com/store/apps/details?id=com.milera.antivirus.applockbooster"));
        morAppItemList.add(new MoreAppItem(R.drawable.imgpicker,getString(R.string.app_name8), getString(R.string.desc_img_picker_value), "https://play.google.com/store/apps/details?id=com.milera.imgcolorpicker"));
        morAppItemList.add(new MoreAppItem(R.drawable.fingerprint_lock,getString(R.string.app_name9), getString(R.string.desc_finger_lock_value), "https://play.google.com/store/apps/details?id=com.milera.fingerprintlock"));
        morAppItemList.add(new MoreAppItem(R.drawable.mpplayer,getString(R.string.app_name10), getString(R.string.desc_mp_player_value), "https://play.google.com/store/apps/details?id=com.milera.mpplayer"));

        // The adapter is built only after all ten items are added, so the list is complete when
        // first drawn.
        MoreAppAdapter adapter = new MoreAppAdapter(AboutActivity.this, morAppItemList);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);

        // Tapping the contact row only opens a confirmation dialog. The mail intent is built
        // later, when the user confirms.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.contact_us);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendEmail();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_menu, menu);

        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An id outside these four cases falls through and still returns true, so every selection
        // is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_rate:
                // The toast is queued before rate() hands control to the store page.
                Toast.makeText(this, R.string.feedback, Toast.LENGTH_LONG).show();
                rate();
                break;
            case R.id.rate_advice:
                doShowadvice();
                break;
            case R.id.action_share:
                share();
                break;
        }
        return true;
    }


    /**
     * An ACTION_VIEW intent on an https store link opens in whichever installed app handles that
     * link, such as the store app or a browser.
     */
    public void rate() {
        String url = "https://play.google.com/store/apps/details?id=com.milera.SIMcardToolManagerPRO";
        Uri uri = Uri.parse(url);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(uri);
        startActivity(i);
    }

    public void share() {
        // Starts empty so that a failed lookup leaves it empty. The check below then skips sharing
        // without any message.
        String packageName = "";
        try {
            // Looking up the app's own package with flags 0 asks for no extra data. Only the
            // package name is used, to build the link.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageName = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageName != null && !packageName.equals("")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21 (Lollipop), so older devices send
            // the intent without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);//api 21 up and above
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, "SIM Tool App Manager is available only on Google Play Store! Install this useful tools for manage your SIM Card!\n https://play.google.com/store/apps/details?id=" + packageName + "\n");
            // createChooser shows the app picker on every share, titled with the about_share_app
            // string, instead of reusing a default target.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.about_share_app)));

        }
    }


    public void doShowadvice() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // With null listeners, the negative button just dismisses the dialog.
        alert.setTitle(R.string.support_title)
                .setMessage(R.string.please_rate)
                .setPositiveButton(R.string.ok_rate, null)
                .setNegativeButton(R.string.not_now, null);

        final AlertDialog dialog = alert.create();
        dialog.show();

        // getButton returns the button only after show() has created the dialog's views. Calling
        // it earlier would give null, and setOnClickListener would then throw.
        Button btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Setting the listener on the button itself overrides the builder's handling, so this
        // listener alone decides what a tap does.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same store link as rate(). The short toast appears once the view intent
                // has started.
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.milera.SIMcardToolManagerPRO"));
                startActivity(rate);
                Toast.makeText(AboutActivity.this, R.string.feedback, Toast.LENGTH_SHORT).show();

            }
        });

    }


    public void doSendEmail() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.report_issue)
                .setMessage(R.string.report_alert)
                .setPositiveButton(R.string.process_reques, null)
                .setNegativeButton(R.string.cancel_reques, null);

        final AlertDialog dialog = alert.create();
        dialog.show();
        // Follows the same order as doShowadvice: the dialog must be shown before its positive
        // button can be fetched.
        Button btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] TO = {"support@mail.example"};
                Intent Email = new Intent(Intent.ACTION_SEND);
                // The mailto: data narrows the chooser towards mail apps. EXTRA_EMAIL takes a
                // String array of recipients, and the subject is the app name.
                Email.setDataAndType(Uri.parse("mailto:"), "text/plain");
                Email.putExtra(Intent.EXTRA_EMAIL, TO);
                Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                // If startActivity throws ActivityNotFoundException, the catch shows the no_email
                // toast instead of letting the exception escape the click handler.
                try {
                    startActivity(Intent.createChooser(Email, getString(R.string.choose_email)));
                   fileList();
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(AboutActivity.this, getString(R.string.no_email), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
