/*
 * Runs an exit screen that shows a three-column grid of promoted apps from MyApplication.adItems
 * and one native ad, then confirms leaving through two dialogs. onCreate reads the shared static
 * lists Splash_Screen.adConfigs and MyApplication.adItems, so both must already be filled before
 * this screen opens or nothing ad-related appears. Back opens a bottom sheet. Its yes button opens
 * a full-screen dialog that requests its own native ad through loadDialogAd, which hands the
 * loaded ad to showNativeAdInDialog. The final confirmation calls finishAffinity. showNativeAd and
 * showNativeAdInDialog build the same ad unit, the first inside the activity layout and the second
 * inside the dialog.
 */
package com.elririo.clap.flashlight.Tap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elririo.clap.flashlight.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import ads.support.core.common.util.ItemClickSupport;
import ads.support.core.common.util.LocalAdViewHolder;
import app.ads.local.common.util.AdItemClickListener;
import app.ads.local.common.util.ExitNativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdViewExitActivity extends AppCompatActivity {

    /**
     * Ad requested in onCreate from the first config's native placement; adContainer1 and adView
     * below are set when showNativeAd lays an ad out.
     */
    public NativeAd nativeAd;
    public LinearLayout adContainer1, adView;

    public RecyclerView adRecyclerView;

    /**
     * Replaced on every loadDialogAd call; its listener compares against this field to drop
     * results from older requests.
     */
    public NativeAd dialogNativeAd;
    public LinearLayout dialogAdContainer, dialogAdView;

    /**
     * Static entry that forwards only packageName to the instance openStorePage.
     */
    public static void openStorePage(AdViewExitActivity activity, String appName, String packageName) {
        activity.openStorePage(packageName);
    }

    /**
     * Static entry for the instance loadDialogAd, which needs a dialog already inflated with
     * R.layout.s_dialog_exit because showNativeAdInDialog looks up its views inside that dialog.
     */
    public static void loadDialogAd(AdViewExitActivity activity, Dialog dialog) {
        activity.loadDialogAd(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_view_exit);
        // Nothing ad-related is set up unless at least one config exists. The promoted-app grid
        // also needs adItems, but the native ad below is requested with configs alone.
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
            boolean adViewReady = (MyApplication.adItems != null && MyApplication.adItems.size() > 0);
            if (adViewReady) {
                adRecyclerView = findViewById(R.id.localad_recyclerview);
                adRecyclerView.setHasFixedSize(true);
                adRecyclerView.setLayoutFrozen(true);
                // Three columns laid out top to bottom, so seven promoted apps, for example, fill
                // rows of three, three and one.
                GridLayoutManager llm = new GridLayoutManager(this, 3);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                adRecyclerView.setLayoutManager(llm);
                // The adapter reads MyApplication.adItems directly at bind time rather than
                // holding its own copy.
                AdListAdapter appList = new AdListAdapter(getApplicationContext());
                adRecyclerView.setAdapter(appList);
                ItemClickSupport.addTo(adRecyclerView).onItemClickListener = new AdItemClickListener(AdViewExitActivity.this);
            }

            // Uses the first config's native placement id; the listener attached next receives the
            // load result.
            nativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
            nativeAd.setAdListener(new ExitNativeAdListener(this));
            nativeAd.loadAd();
        }

    }

    @Override
    public void onBackPressed() {
        // The sheet cannot be dismissed by back or by an outside touch, so the user must pick one
        // of the two image buttons.
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        LayoutInflater lInflater = getLayoutInflater();
        View dialogView = lInflater.inflate(R.layout.bottom_dialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        ImageView exit_yes = dialogView.findViewById(R.id.exit_yes);
        ImageView exit_no = dialogView.findViewById(R.id.exit_no);
        exit_yes.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The yes path does not dismiss the bottom sheet; it stays beneath this
                // translucent full-screen dialog.
                final Dialog dialog = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                double y = dm.heightPixels;
                double x = dm.widthPixels;
                // Multiplying by 1.0 keeps the full display size, so a 1080 by 2160 pixel display
                // gives a 1080 by 2160 dialog window.
                int xx = (int) (x * 1.0);
                int yy = (int) (y * 1.0);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                int flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                dialog.setContentView(R.layout.s_dialog_exit);
                dialog.getWindow().setLayout(xx, yy);
                dialog.setCanceledOnTouchOutside(true);

                // The ad is requested only after the dialog has its content view, because the
                // loaded ad is placed into views found inside this dialog.
                loadDialogAd(dialog);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consuming the back key keeps this dialog open, so leaving goes through
                        // final_yes.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
                TextView final_yes = (TextView) dialog.findViewById(R.id.final_yes);
                final_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // finishAffinity closes this activity together with the activities below
                        // it in the task that share its affinity, so the app leaves instead of
                        // returning to an earlier screen.
                        finishAffinity();
                    }
                });

                dialog.show();
            }
        });
        exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining exit returns to the start screen as a new launch; this activity is not
                // finished.
                dialog.dismiss();
                Intent intent = new Intent(AdViewExitActivity.this, TapToStartActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Releases any earlier registration of this ad and inflates R.layout.fb_ad_unit into the
     * activity's native_ad_container1. It then puts the AdChoices icon at index 0 so the icon
     * comes before the unit, and fills the text views from the ad. Views are looked up in the
     * activity layout, so this works only after setContentView in onCreate. Only the title and the
     * call-to-action button are registered as clickable; the media and icon views are passed
     * separately.
     */
    public final void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer1 = findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(AdViewExitActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, adContainer1, false);
        // Inflating with attachToRoot false returns the unit itself, which can be cast to
        // LinearLayout, while still using the container's layout parameters; it is then added
        // explicitly.
        adContainer1.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container1);
        AdChoicesView adChoicesView = new AdChoicesView(AdViewExitActivity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);


    }

    /**
     * Uses Splash_Screen.adConfigs.get(0); with an empty list no ad is requested, as in onCreate.
     */
    public final void loadDialogAd(final Dialog dialog) {
        if (Splash_Screen.adConfigs.isEmpty()) {
            return;
        }
        dialogNativeAd = new NativeAd(this, Splash_Screen.adConfigs.get(0).fbNative);
        dialogNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore ads other than the current request
                if (dialogNativeAd == null || dialogNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAdInDialog(dialogNativeAd, dialog);

            }

            // No fallback runs on error; the dialog stays open without an ad unit.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        dialogNativeAd.loadAd();

    }

    /**
     * Same steps as showNativeAd, but every lookup goes through dialog.findViewById because the
     * dialog's views are not part of the activity's content view. The unit is kept in
     * dialogAdContainer and dialogAdView.
     */
    public final void showNativeAdInDialog(NativeAd nativeAd, final Dialog dialog) {

        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        dialogAdContainer = dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(AdViewExitActivity.this);
        // Inflate the Ad view.
        dialogAdView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, dialogAdContainer, false);
        dialogAdContainer.addView(dialogAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = dialog.findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(AdViewExitActivity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = dialog.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = dialog.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = dialog.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = dialog.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = dialog.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = dialog.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = dialog.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(dialogAdView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * The package name is URL-encoded before it is joined to the store query, so characters such
     * as & or spaces cannot end the id parameter early; a name containing &, for example, is sent
     * with %26.
     */
    public final void openStorePage(String package_name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(package_name))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(package_name))));
        }
    }

    /**
     * Adapter over the live MyApplication.adItems list. The count and each bind read the list at
     * call time, so changes to the list appear only after the RecyclerView rebinds.
     */
    public class AdListAdapter extends RecyclerView.Adapter {
        public AdListAdapter(Context context) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from R.layout.adview_listitem and wrapped in
            // LocalAdViewHolder, whose iconView and nameView are filled in onBindViewHolder.
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.adview_listitem, parent, false);
            LocalAdViewHolder vh = new LocalAdViewHolder(itemView); // pass the view to View Holder
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // set the data in items
            LocalAdViewHolder listHolder = (LocalAdViewHolder) holder;
            // Any exception while binding, such as a missing entry at this position, is swallowed
            // and leaves the cell as it was.
            try {
                Picasso.with(AdViewExitActivity.this).load(MyApplication.adItems.get(position).iconUrl).into(listHolder.iconView, null);
                listHolder.nameView.setText(MyApplication.adItems.get(position).appName);
                listHolder.nameView.setTextSize(11);
                // Selection is what lets a TextView run its marquee when the item layout sets one;
                // the 11sp size is applied again on every bind.
                listHolder.nameView.setSelected(true);
            } catch (Exception ex) {

            }

        }

        @Override
        public int getItemCount() {
            return MyApplication.adItems.size();
        }
    }



}
