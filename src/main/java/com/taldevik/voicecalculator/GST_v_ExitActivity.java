/*
 * Shows an exit screen that lists app entries from four Firebase Realtime Database nodes in a
 * four-column grid, and on back asks through a dialog whether to quit. onCreate builds one shared
 * list and adapter, shows the splash screen's static interstitial if set, then attaches four value
 * listeners whose callbacks all append to that same list, so entries from every node are mixed in
 * the order the callbacks arrive. onDestroy detaches those four listeners. The first back press
 * opens a dialog that loads a native ad into it when online; a later back press leaves for
 * GST_v_Start. Tapping a grid item opens that entry's app URL.
 */
package com.taldevik.voicecalculator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.taldevik.voicecalculator.firebase.GST_v_ImageUploadInfo;
import com.taldevik.voicecalculator.firebase.GST_v_RecyclerViewAdapter1;

import java.util.ArrayList;
import java.util.List;

public class GST_v_ExitActivity extends AppCompatActivity implements View.OnClickListener, GST_v_RecyclerViewAdapter1.RecyclerClick {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Shared by the adapter and all four listeners; it is only appended to and never cleared.
     */
    List<GST_v_ImageUploadInfo> list;
    /**
     * Each reference and listener pair is set by one loader method and used by onDestroy to
     * detach, so all four loaders must have run before onDestroy.
     */
    DatabaseReference databaseReference1, databaseReference2, databaseReference3, databaseReference4;
    ValueEventListener listener1, listener2, listener3, listener4;

    private LinearLayout adViewLayout, nativeAdContainer;
    Dialog dialog;
    /**
     * True until the exit dialog has been shown once; after that a back press leaves the screen.
     */
    boolean isBackClick = true;

    /**
     * Created when the dialog opens while online; a new ad replaces any earlier reference.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        list = new ArrayList<>();
        // Four columns; the adapter gets this activity as its RecyclerClick, which leads taps to
        // onItemClick.
        recyclerView.setLayoutManager(new GridLayoutManager(GST_v_ExitActivity.this, 4));
        adapter = new GST_v_RecyclerViewAdapter1(getApplicationContext(), list, GST_v_ExitActivity.this);
        recyclerView.setAdapter(adapter);

        // FACEBOOK INTERSTITIAL

        if (GST_v_splash_screen.fbinterstitialAd != null) {
            GST_v_splash_screen.fbinterstitialAd.show();
        }

        // Each call only attaches a listener; the list fills later, when the callbacks deliver
        // data.
        newrelaesehrecycleview();
        toptrandinghrecycleview();
        topfreehrecycleview();
        moreappshrecycleview();


    }

    @Override
    protected void onDestroy() {
        // Detaches the four listeners, so a finished screen is neither kept nor updated.
        databaseReference1.removeEventListener(listener1);
        databaseReference2.removeEventListener(listener2);
        databaseReference3.removeEventListener(listener3);
        databaseReference4.removeEventListener(listener4);
        super.onDestroy();
    }

    private void newrelaesehrecycleview() {
        databaseReference1 = FirebaseDatabase.getInstance().getReference("root/Prozone Technology/New Release/");
        // This listener stays attached until onDestroy and receives the whole node again on every
        // change. Each delivery appends all of its children to list without clearing it.
        listener1 = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each child is read into a GST_v_ImageUploadInfo, and the adapter is notified
                // after every addition rather than once per delivery.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    GST_v_ImageUploadInfo imageUploadInfo = postSnapshot.getValue(GST_v_ImageUploadInfo.class);
                    list.add(imageUploadInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void moreappshrecycleview() {
        databaseReference2 = FirebaseDatabase.getInstance().getReference("root/Prozone Technology/More Apps/");
        // Same pattern as the New Release loader: each delivery appends this node's whole child
        // set to the shared list.
        listener2 = databaseReference2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    GST_v_ImageUploadInfo imageUploadInfo = postSnapshot.getValue(GST_v_ImageUploadInfo.class);
                    list.add(imageUploadInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void topfreehrecycleview() {
        databaseReference3 = FirebaseDatabase.getInstance().getReference("root/Prozone Technology/Top Free/");
        // Each delivery of this node appends its children again after whatever the list already
        // holds.
        listener3 = databaseReference3.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    GST_v_ImageUploadInfo imageUploadInfo = postSnapshot.getValue(GST_v_ImageUploadInfo.class);
                    list.add(imageUploadInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void toptrandinghrecycleview() {
        databaseReference4 = FirebaseDatabase.getInstance().getReference("root/Prozone Technology/Top Trending/");
        listener4 = databaseReference4.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    GST_v_ImageUploadInfo imageUploadInfo = postSnapshot.getValue(GST_v_ImageUploadInfo.class);
                    list.add(imageUploadInfo);
                }
                // Unlike the other three loaders, this one notifies the adapter once, after the
                // whole loop.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    @Override
    public void onBackPressed() {

        // The dialog is cancelable, so back while it is open closes it; the next back press then
        // takes the else branch.
        if (isBackClick) {
            showBackDailog();
            isBackClick = false;
        } else {
            // super finishes this screen before GST_v_Start is started.
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), GST_v_Start.class));
        }

    }

    private void showBackDailog() {

        // A new Dialog is built on each call, though onBackPressed reaches this only while
        // isBackClick is still true.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_back);
        dialog.setCancelable(true);
        // Sets the window's animation style, full width with wrapped height, centred, on a
        // transparent background.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Hidden first so the slot takes no space offline; it is made visible only when a load is
        // attempted.
        nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.GONE);

        // FACEBOOK NATIVE ADS

        if (isOnline()) {
            nativeAdContainer.setVisibility(View.VISIBLE);

            // INSTANTIATE A NATIVE AD OBJECT

            nativeAd = new NativeAd(GST_v_ExitActivity.this, getString(R.string.fbnative));

            // SET AD LISENTER

            nativeAd.setAdListener(new FbNativeAdListener());

            // LOAD AD INTO ADLISENTER

            nativeAd.loadAd();
        }

        TextView yes = dialog.findViewById(R.id.tvYes);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // System.exit ends the whole process after this activity finishes, so no other
                // screen resumes.
                dialog.dismiss();
                dialog.cancel();
                finish();
                System.exit(0);
            }

        });

        TextView no = dialog.findViewById(R.id.tvNo);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // This choice opens a store developer page through ACTION_VIEW and then closes the
                // dialog, leaving this screen open.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(i);
                dialog.dismiss();
                dialog.cancel();
            }
        });

    }

    /**
     * Same connectivity test as the menu screen: false with no active network or when it is not
     * connected.
     */
    private boolean isOnline() {

        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    // AD LISENTER CLASS

    class FbNativeAdListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError error) {

            // Failures are only logged; nothing is added to the dialog, so the visible container
            // stays empty.
            Log.d("MyLog", "error is : " + error.getErrorMessage());

        }


        @Override
        public void onAdLoaded(final Ad ad) {

            // INFLATE ADVEIW LAYOUT

            adViewLayout = (LinearLayout) LayoutInflater.from(GST_v_ExitActivity.this).inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adViewLayout);

            // CREATE NATIVE AD VEIW CONTENT

            TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

            // SET THE NATIVE AD CONTENT

            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdMedia.setNativeAd(nativeAd);

            // PRAPER AD CHOICES VEIW

            LinearLayout nativeAdChoicesContainer = dialog.findViewById(R.id.ad_choices_container);

            AdChoicesView adChoicesView = new AdChoicesView(GST_v_ExitActivity.this, nativeAd, true);
            nativeAdChoicesContainer.addView(adChoicesView);

            // HANDLE FACEBOOK NATIVE AD CLICK

            Log.e("native_ad_container", "native_ad_container");

            List<View> clickableViews = new ArrayList<>();

            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Title and button are the tap targets, while the whole container is registered as the
            // ad view.
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            Log.e("native_ad_container","native_ad_container");

        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }

    // ONCLIECK METHODES

    @Override
    public void onClick(View v) {

    }

    // RECYCLER VIEW ONITEM CLICK

    @Override
    public void onItemClick(int position) {
        // An empty list skips the lookup; if no app can handle the URL, ActivityNotFoundException
        // is caught and the tap does nothing.
        try {
            if (list != null && list.size() != 0) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getAppURL())));
            }
        } catch (ActivityNotFoundException e) {
        }
    }
}
