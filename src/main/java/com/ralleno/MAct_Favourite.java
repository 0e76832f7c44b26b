/*
 * Lists the saved favourites from AddFav_Cls through AddFav_Adapter and shows the "not found" view
 * instead when there are none. FillFavList rebuilds the list in onCreate and again in every
 * onResume, so changes made on the details screen appear after returning. Tapping a row reads the
 * title, duration, description and id back out of that row's TextViews and opens MAct_Details with
 * them. The banner follows the same service switch as the details screen.
 */
package com.ralleno;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ralleno.Clases.AddFav_Adapter;
import com.ralleno.Clases.AddFav_Cls;
import com.ralleno.Clases.Model;

import java.util.Collections;

public class MAct_Favourite extends AppCompatActivity {

    ListView list_View;
    TextView not_found;
    private AddFav_Adapter favListAdapter;
    ProgressBar progress_tbBar;
    AddFav_Cls addtoFavourit;
    RelativeLayout bannerImgViewFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mact_favourite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Favourites");
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        list_View = findViewById(R.id.tab_listView);

        list_View.setVisibility(View.VISIBLE);

        not_found = findViewById(R.id.not_found);
        progress_tbBar = findViewById(R.id.tab_progressBar);
        // The list is filled synchronously, so the progress bar can be hidden on the very next
        // line.
        FillFavList();
        progress_tbBar.setVisibility(View.INVISIBLE);
        list_View.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                // Values come from the row's own views, not from the adapter, so the row layout
                // must show all four, including the id.
                String txt_Title = ((TextView) view.findViewById(R.id.litem_titl)).getText()
                        .toString();
                String txt_Duration = ((TextView) view.findViewById(R.id.litem_time)).getText()
                        .toString();
                String txt_Desc = ((TextView) view.findViewById(R.id.litem_detil)).getText()
                        .toString();
                String txt_Yid = ((TextView) view.findViewById(R.id.litem_yid)).getText()
                        .toString();
                // No thumb extra is sent, so the details screen reads it as null and relies on the
                // id for its thumbnail.
                Intent intent = new Intent(getApplicationContext(), MAct_Details.class);

                intent.putExtra("title", txt_Title);
                intent.putExtra("duration", txt_Duration);
                intent.putExtra("desc", txt_Desc);
                intent.putExtra("yid", txt_Yid);


                startActivity(intent);
            }
        });
        bannerImgViewFav=findViewById(R.id.bannerImgViewFav);

        // Same banner logic as the details screen: a Facebook banner, or a random image from the
        // shared Qureka list when it is not empty.
        if(MAct_Lst_All.app_service.equals("Facebook")){
            AdView adView = new AdView(getApplicationContext(), MAct_Lst_All.r_rcpban, AdSize.BANNER_HEIGHT_50);
            bannerImgViewFav.addView(adView);
            adView.loadAd();

        }else if(MAct_Lst_All.app_service.equals("Qureka")){

            if(MAct_Lst_All.modelArrayListBanner.size()!=0){
                Collections.shuffle(MAct_Lst_All.modelArrayListBanner);

                Glide.with(getApplicationContext())
                        .load(MAct_Lst_All.modelArrayListBanner.get(0).getQimg())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                bannerImgViewFav.setBackground(resource);
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

        }
        // The click opens element 0 of the shared banner list, which the shuffle above made the
        // entry being shown.
        bannerImgViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MAct_Lst_All.modelArrayListBanner.size()!=0) {

                    String url = MAct_Lst_All.modelArrayListBanner.get(0).getQlink();

                    if (!(url.startsWith("http://") || url.startsWith("https://")))
                        url = "http://" + url;

                    new Model().DislpayQuAd(url, getApplicationContext());
                }

            }
        });


    }

    /**
     * onResume also runs after onCreate, so on first start the list is built twice; later it picks
     * up favourites added or removed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        FillFavList();
    }

    /**
     * A new store object and adapter are made on every call, so the list always shows the current
     * data.
     */
    public void FillFavList() {

        addtoFavourit = new AddFav_Cls(MAct_Favourite.this);

        favListAdapter = new AddFav_Adapter(MAct_Favourite.this, addtoFavourit.getall1());
        list_View.setAdapter(favListAdapter);
        // An empty result hides the list and shows the not-found text; any entries reverse this.
        if (favListAdapter.getCount() != 0) {
            list_View.setVisibility(View.VISIBLE);
            not_found.setVisibility(View.GONE);
        } else {
            list_View.setVisibility(View.GONE);
            not_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen directly, with no ad step, and every item is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
