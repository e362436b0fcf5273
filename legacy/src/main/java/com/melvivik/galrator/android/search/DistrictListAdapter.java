/*
 * Adapts a list of District objects to list rows, each showing the district name and its formatted
 * city, state and ZIP. getView reuses recycled row views: a ViewHolder stored in each row's tag
 * keeps the two TextViews, so findViewById runs only when a row is first inflated. addAll appends
 * districts one at a time through the inherited add.
 */
package com.melvivik.galrator.android.search;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.config.util.GalraTorTextUtilities;
import com.melvivik.galrator.android.data.mo.District;

import java.util.List;

/**
 * The Class DistrictListAdapter.
 */
public class DistrictListAdapter extends ArrayAdapter<District> {

    private static final String TAG = "DistrictListAdapter";
    private final LayoutInflater inflater;

    /**
     * The layout resources passed to the super constructor are 0 because
     * the views are inflated in this class.
     *
     * @param context      The current context
     * @param districtList the district list
     */
    public DistrictListAdapter(Context context, List<District> districtList) {
        // The given list becomes the adapter's backing list, so later add and clear calls change
        // it.
        super(context, 0, 0, districtList);

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Each district goes through add, so every item triggers ArrayAdapter's usual change
     * notification.
     */
    public void addAll(List<District> districts) {
        for (District district : districts) {
            add(district);
        }
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        Log.d(TAG, "getView");

        ViewHolder holder;
        District district = getItem(position);

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_district, null);

            holder.districtName = (TextView) convertView.findViewById(R.id.districtNameText);
            holder.districtAddress = (TextView) convertView.findViewById(R.id.districtAddressText);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, because a recycled row still shows the district it
        // displayed before.
        holder.districtName.setText(district.getName());

        String address = GalraTorTextUtilities.getFormattedAddress(district.getCity(), district.getState(), district.getZip());
        holder.districtAddress.setText(address);

        return convertView;

    }

    /**
     * The Class ViewHolder.
     */
    private static class ViewHolder {
        TextView districtName;
        TextView districtAddress;
    }

}
