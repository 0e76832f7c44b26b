/*
 * Shows one recipe video's details from Intent extras: its title, a thumbnail fetched by video id,
 * a play button that hands the id to MAct_PlayYt, and a menu star that toggles the video in the
 * AddFav_Cls favourites store. Ad behaviour is chosen by the shared MAct_Lst_All.app_service
 * string: "Facebook" loads a banner and counts back presses toward an interstitial, while "Qureka"
 * draws a random in-house banner and shows a full-screen image dialog on back. onCreateOptionsMenu
 * must run before a menu selection, because it stores the Menu whose favourite icon the selection
 * swaps.
 */
package com.ralleno;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralleno.Clases.AddFav_Cls;
import com.ralleno.Clases.FBInetstitial;
import com.ralleno.Clases.Model;

import java.util.Collections;

public class MAct_Details extends AppCompatActivity {
    /**
     * Static, so every instance shares these values and they are replaced each time onCreate reads
     * a new Intent.
     */
    private static String str_Title, str_Duration, str_Desc, str_Yid, str_Thumb;
    ImageView img_thumb;
    TextView txt_title, txt_disc;
    ProgressBar progress_dt;
    Button btnplay;
    AddFav_Cls addFav;
    RelativeLayout bannerImgViewDt;
    private Menu mOptionsMenu;
    FBInetstitial fbInetstitial;

    /**
     * Reads the extras and wires up the views, the ads and the play button; all view lookups must
     * follow setContentView, or findViewById returns null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mact_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Milkshake Recipes");
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progress_dt = findViewById(R.id.progress_list);
        txt_title = findViewById(R.id.txt_title);
        img_thumb = findViewById(R.id.img_thumb);
        btnplay = findViewById(R.id.button_play);
        addFav = new AddFav_Cls(MAct_Details.this);
        bannerImgViewDt=findViewById(R.id.bannerImgViewDt);

        // Only the exact strings "Facebook" and "Qureka" load a banner; any other value leaves the
        // container empty, though the click listener below is still attached.
        if(MAct_Lst_All.app_service.equals("Facebook")){
            AdView adView = new AdView(getApplicationContext(), MAct_Lst_All.r_rcpban, AdSize.BANNER_HEIGHT_50);
            bannerImgViewDt.addView(adView);
            adView.loadAd();
            // The interstitial is only created in Facebook mode, and onBackPressed only calls it
            // in that same mode.
            fbInetstitial = new FBInetstitial(getApplicationContext());

        }else if(MAct_Lst_All.app_service.equals("Qureka")){

            // The empty check matters because get(0) on an empty list would throw.
            if(MAct_Lst_All.modelArrayListBanner.size()!=0){
                // The shared list is shuffled in place, so element 0 becomes a random entry; it is
                // the one drawn here and also the one the banner click opens.
                Collections.shuffle(MAct_Lst_All.modelArrayListBanner);

                Glide.with(getApplicationContext())
                        .load(MAct_Lst_All.modelArrayListBanner.get(0).getQimg())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                // A CustomTarget is used because the container is a
                                // RelativeLayout, not an ImageView, so the image is set as its
                                // background.
                                bannerImgViewDt.setBackground(resource);
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

        }

        bannerImgViewDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping does nothing while the banner list is empty, whichever service is
                // active.
                if(MAct_Lst_All.modelArrayListBanner.size()!=0) {

                    String url = MAct_Lst_All.modelArrayListBanner.get(0).getQlink();

                    if (!(url.startsWith("http://") || url.startsWith("https://")))
                        url = "http://" + url;

                    new Model().DislpayQuAd(url, getApplicationContext());
                }
            }
        });

        // These keys must match the ones the caller puts in; a missing extra reads as null.
        Intent intent = getIntent();
        str_Title = intent.getStringExtra("title");
        str_Duration = intent.getStringExtra("duration");
        str_Desc = intent.getStringExtra("desc");
        str_Yid = intent.getStringExtra("yid");
        str_Thumb = intent.getStringExtra("thumb");

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        // The thumbnail address is built from the video id alone, using YouTube's image host, with
        // the image centre-cropped into the ImageView.
        Glide.with(MAct_Details.this)
                .load("https://img.youtube.com/vi/" + str_Yid + "/0.jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress_dt.setVisibility(View.GONE);
                        // Returning false in both callbacks hides the spinner yet still lets Glide
                        // do its normal handling, placing the image or the error state.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress_dt.setVisibility(View.GONE);
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(img_thumb);
        txt_title.setText(str_Title);
        // Only the video id goes to the player screen.
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MAct_PlayYt.class);
                intent.putExtra("yid", str_Yid);
                startActivity(intent);
            }
        });

    }


    /**
     * Home goes through onBackPressed, so the ad logic below also runs for the toolbar's up arrow.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return (true);
            case R.id.favourite:
                // Toggles on the video id: a stored id is removed and the icon set to the border
                // version, otherwise the entry is added and the filled icon set.
                if (addFav.isFavourite(str_Yid)) {
                    addFav.removeToFav(str_Yid);
                    mOptionsMenu.findItem(R.id.favourite).setIcon(R.drawable.favorite_border);
                    Toast.makeText(MAct_Details.this, "Remove From Favourite", Toast.LENGTH_SHORT).show();
                } else {
                    // The thumb extra is not stored, so a favourite holds only these four values.
                    addFav.addToFav(str_Title, str_Yid, str_Duration, str_Desc);
                    mOptionsMenu.findItem(R.id.favourite).setIcon(R.drawable.favorite);
                    Toast.makeText(MAct_Details.this, "Added To Favourite", Toast.LENGTH_SHORT).show();

                }
        }
        // The favourite case has no return of its own and reaches this line, so every item is
        // reported as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The Menu is kept so onOptionsItemSelected can change the favourite icon later.
        mOptionsMenu = menu;
        getMenuInflater().inflate(R.menu.favourite_menu, menu);
        // The filled icon is set only for a saved id; otherwise the icon stays as the menu
        // resource defines it.
        if (addFav.isFavourite(str_Yid)) {
            mOptionsMenu.findItem(R.id.favourite).setIcon(R.drawable.favorite);
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {

            if(MAct_Lst_All.app_service.equals("Facebook")){

                // With Adtime 3 and the counter at 1, the first two presses raise it to 2 and then
                // 3, and the third shows the ad and resets it to 1, so one press in three shows an
                // ad.
                if (MAct_Lst_All.backPressed == MAct_Lst_All.Adtime) {

                    MAct_Lst_All.backPressed = 1;

                    fbInetstitial.showAds();

                } else {
                    MAct_Lst_All.backPressed++;
                }

                // In Facebook mode the screen always closes after the counter check, whether or
                // not an ad was shown.
                super.onBackPressed();

            }else if(MAct_Lst_All.app_service.equals("Qureka")){

                // With no interstitial entries the screen closes at once instead of opening an
                // empty dialog.
                if(MAct_Lst_All.modelArrayListInter.size()==0){
                super.onBackPressed();
            }else {

                final Dialog dialogs = new Dialog(MAct_Details.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                dialogs.setContentView(R.layout.interstital_dialog);

                ImageView img_interstitial = dialogs.findViewById(R.id.img_interstitial);
                ImageView img_interstitialClose = dialogs.findViewById(R.id.img_interstitialClose);

                // Shuffling makes element 0 a random entry, and the click handler below reads that
                // same element to get the matching link.
                Collections.shuffle(MAct_Lst_All.modelArrayListInter);
                Glide.with(getApplicationContext())
                        .load(MAct_Lst_All.modelArrayListInter.get(0).getQimg())
                        .into(img_interstitial);

                img_interstitial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogs.dismiss();
                        // MAct_Details.super is called because calling onBackPressed here would
                        // re-enter this override and open another dialog.
                        MAct_Details.super.onBackPressed();

                        String url = MAct_Lst_All.modelArrayListInter.get(0).getQlink();

                        if (!(url.startsWith("http://") || url.startsWith("https://")))
                            url = "http://" + url;

                        new Model().DislpayQuAd(url, getApplicationContext());
                    }
                });
                img_interstitialClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogs.dismiss();
                        // Closing the dialog with the close icon also closes the screen without
                        // opening any link.
                        MAct_Details.super.onBackPressed();
                    }
                });
                dialogs.show();
            }

        }else{
                // Any other service shows no ad, so back behaves normally.
                super.onBackPressed();
        }
    }
}
