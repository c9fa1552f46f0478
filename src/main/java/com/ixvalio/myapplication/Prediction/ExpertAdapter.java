/*
 * Binds a name array into a list that mixes in native-ad rows. getItemCount adds the extra rows,
 * getItemViewType marks every position p with (p + 1) divisible by 4 as an ad, and
 * onBindViewHolder maps the other positions back to array indexes. Item rows get random display
 * stats and an image, and a tap sends the shown values plus a JPEG copy of the image to
 * ExpertViewActivity. Ad rows load a native ad through AdLoader. Each load picks one of two ad
 * unit keys by a 0/1 toggle kept through AppController, under a key that ExpertViewActivity and
 * MainActivity2 also flip, so the alternation carries across screens.
 */
package com.ixvalio.myapplication.Prediction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.Ads.AdManager;
import com.ixvalio.myapplication.Ads.AppController;
import com.ixvalio.myapplication.Ads.TemplateView;
import com.ixvalio.myapplication.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * Feeds a list where every fourth row is a native ad and the other rows show entries from
 * expertNames with randomly generated stats. Once an ad row has been passed, row positions and data
 * indexes no longer match.
 */
public class ExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values produced by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; getItemViewType returns only these two.
     */
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * Static, so one reference is shared by every adapter instance; each successful load
     * overwrites it.
     */
    public static NativeAd nativeRect;
    public static NativeAd nativeBannerAd;
    /**
     * Working copies only: the toggle state that lasts is read and saved through AppController at
     * each load.
     */
    static int adCoutForNative, adCoutForRect;
    Context context;
    String[] expertNames;
    /**
     * Scratch values rewritten on every getItemCount call; i is only ever set to 3.
     */
    int i, additionalContent;
    /**
     * With the (position + 1) % 4 test, each block of four rows holds three items and then one ad.
     */
    private static final int ITEM_FEED_COUNT = 4;

    public ExpertAdapter(Context context, String[] expertNames) {
        this.context = context;
        this.expertNames = expertNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == ITEM_VIEW) {
            view = inflater.inflate(R.layout.expertitems, parent, false);
            return new ViewHolder(view);
        } else if (viewType == AD_VIEW) {
            view = inflater.inflate(R.layout.banner_singlerow, parent, false);
            return new AdViewHolder(view);
        }
        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            // skip the ad rows placed before this position
            final int pos = position - Math.round(position / ITEM_FEED_COUNT);
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.e_name.setText(expertNames[pos]);

            // Values are redrawn on every bind, so a row shows new numbers after it scrolls away
            // and back. The ranges are 20–80 (shown with "K"), 1–10 and 350–499. wins is always 3
            // because nextInt(1) returns 0.
            Random r = new Random();
            int followers = r.nextInt(81 - 20) + 20;
            Random ra = new Random();
            int points = ra.nextInt(11 - 1) + 1;
            Random rand = new Random();
            int soe = rand.nextInt(500 - 350) + 350;
            Random rand1 = new Random();
            int wins = rand1.nextInt(4 - 3) + 3;

            Random random = new Random();
            final int[] array = {R.drawable.e1, R.drawable.e2, R.drawable.e3};
            // The image is drawn from three drawables, independently of the name and the stats.
            final int arrayIndex = random.nextInt(array.length);
            holder1.e_pit.setImageResource(array[arrayIndex]);
            holder1.e_sss.setText(""+ followers + "K");
            holder1.txt_p.setText(""+ points);
            holder1.txt_s.setText(""+ soe);
            holder1.txt_w.setText(""+ wins);

            // A new listener replaces the old one on every bind. It reads the holder's views when
            // the row is clicked, so the extras carry exactly what the row shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExpertViewActivity.class);
                    intent.putExtra("key", ((ViewHolder) holder).e_name.getText().toString());
                    intent.putExtra("pts", ((ViewHolder) holder).txt_p.getText().toString());
                    intent.putExtra("soe", ((ViewHolder) holder).txt_s.getText().toString());
                    intent.putExtra("win", ((ViewHolder) holder).txt_w.getText().toString());
                    intent.putExtra("sss", ((ViewHolder) holder).e_sss.getText().toString());

                    // The cast requires the drawable set from the array above to be a
                    // BitmapDrawable. The bytes go under "imagem", the key ExpertViewActivity
                    // decodes, and the four text extras use the keys it reads.
                    Bitmap bitmap = ((BitmapDrawable) ((ViewHolder) holder).e_pit.getDrawable()).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    intent.putExtra("imagem", byteArray);
                    context.startActivity(intent);

                }
            });


        } else {
            AdViewHolder holder1 = (AdViewHolder)holder;
            holder1.bindAdData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 3, 7 and 11 give (p + 1) % 4 == 0 and become ads, while 0–2 and 4–6
        // stay items.
        return (position + 1) % ITEM_FEED_COUNT == 0 ? AD_VIEW : ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        // Lists of fewer than four entries get no extra rows. Longer lists get one ad row per three
        // entries: 9 entries give 9 + 3 = 12 rows, with ads at 3, 7 and 11.
        additionalContent = 0;
        if (expertNames.length > 0) {
            if (expertNames.length >= ITEM_FEED_COUNT) {
                i = 3;
                additionalContent = expertNames.length / i;
            }
        }
        return expertNames.length + additionalContent;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView e_name,txt_p,txt_s,txt_w,e_sss;
        ImageView e_pit;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            e_name = itemView.findViewById(R.id.e_name);
            e_sss = itemView.findViewById(R.id.e_sss);
            txt_p = itemView.findViewById(R.id.txt_p);
            txt_s = itemView.findViewById(R.id.txt_s);
            txt_w = itemView.findViewById(R.id.txt_w);
            e_pit = itemView.findViewById(R.id.eimage);

        }

    }

    /**
     * Holds one ad row; its template view is looked up at bind time, not in the constructor.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

        }


        private void bindAdData() {
            templateView = itemView.findViewById(R.id.my_template1);
            new AppController();
            // Every bind of an ad row sends a fresh request, so an ad row that scrolls back into
            // view loads another ad.
            showNativeRectAd(context, templateView);
        }
    }


    public void showNativeBannerad(Context context, TemplateView templateView) {
        // Reads the stored toggle, flips it and saves it before choosing the key. A stored 0 picks
        // "banner" and saves 1, and a stored 1 picks "banner1" and saves 0, so successive calls
        // alternate.
        adCoutForNative = AppController.showPreferences("adCoutForNative");

        String ad_id = null;

        if (adCoutForNative == 0) {
            adCoutForNative = 1;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner");
        } else if (adCoutForNative == 1) {
            adCoutForNative = 0;
            AppController.SavePreferences("adCoutForNative", adCoutForNative);
            ad_id = AdManager.AdsshowPreferences(context, "banner1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeBannerAd = nativeAd;
                // Only a delivered ad makes the template visible; the failure and impression
                // callbacks below are empty, so a failed load leaves the template as it was.
                if (nativeBannerAd != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeBannerAd);
                }
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        // The request is asynchronous; the listener above fills the template when the ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void showNativeRectAd(Context context, TemplateView templateView) {
        // Same alternation on its own persisted toggle, choosing between "aRect" and "aRect1"; the
        // ad rows call this method.
        adCoutForRect = AppController.showPreferences("adCoutForRect");

        String ad_id = null;

        if (adCoutForRect == 0) {
            adCoutForRect = 1;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect");
        } else if (adCoutForRect == 1) {
            adCoutForRect = 0;
            AppController.SavePreferences("adCoutForRect", adCoutForRect);
            ad_id = AdManager.AdsshowPreferences(context, "aRect1");
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, ad_id);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // With several ad rows, this static keeps only the latest ad, while each template
                // holds the ad set on it.
                nativeRect = nativeAd;
                if (nativeRect != null) {
                    templateView.setVisibility(View.VISIBLE);
                    templateView.setNativeAd(nativeRect);
                }
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdImpression() {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
