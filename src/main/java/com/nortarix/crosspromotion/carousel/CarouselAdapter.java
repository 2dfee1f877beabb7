/*
 * Binds each ad's bitmap to an inflated image item. A tap first tells the activity, which records
 * the link, stops auto-scroll and starts finishing, then opens the ad's link with an ACTION_VIEW
 * intent.
 */
package com.nortarix.crosspromotion.carousel;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.crosspromotion.R;

import java.util.List;

class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {

    private List<PromotionalAd> mCpAdds;
    private final CarouselActivity mCarouselActivity;

    CarouselAdapter(List<PromotionalAd> cpAdds, CarouselActivity activity) {
        mCpAdds = cpAdds;
        mCarouselActivity = activity;
    }

    /**
     * Tries the default handler for the link first. ActivityNotFoundException triggers the chooser
     * retry.
     */
    private void launceAppStore(String urlToOpen) {
        try {
            mCarouselActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen)));
        } catch (ActivityNotFoundException activityNotFoundException) {
            // The retry goes through the system chooser, which is always there and tells the user
            // when no app can open the link.
            mCarouselActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(urlToOpen)), null));
        }
    }

    @Override
    public int getItemCount() {
        return mCpAdds.size();
    }

    @Override
    public void onBindViewHolder(CarouselViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Uses the adapter position captured at bind time. The click listener below reads the same
        // index, which stays valid because the list is never changed after construction.
        Bitmap imageToLoad = mCpAdds.get(position).ad_image;

        holder.mImageView.setImageBitmap(imageToLoad);

        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is reported before the link is opened, so the activity has already
                // recorded the link and started finishing when the viewer launches.
                mCarouselActivity.onCpAdClicked(mCpAdds.get(position).link);
                launceAppStore(mCpAdds.get(position).link);
            }
        });
    }

    @Override
    public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches item views itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.carouselitem, parent, false);
        return new CarouselViewHolder(view);
    }

    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        CarouselViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.cp_image);
        }
    }
}
