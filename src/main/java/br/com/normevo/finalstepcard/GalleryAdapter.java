/*
 * Feeds the login gallery three fixed banner images. The position is used both as the item id and
 * as the index into the array.
 */
package br.com.normevo.finalstepcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class GalleryAdapter extends BaseAdapter {
    private final int[] banners = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    private final Context context;

    GalleryAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return banners.length;
    }

    public Object getItem(int position) {
        // The item is the drawable resource id, boxed as an Integer.
        return banners[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new ImageView on every call and ignores convertView, so nothing is recycled.
        ImageView image = new ImageView(context);
        image.setImageResource(banners[position]);
        return image;
    }
}
