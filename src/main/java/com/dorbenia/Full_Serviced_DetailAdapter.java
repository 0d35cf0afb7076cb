/*
 * ArrayAdapter that fills one full_serviced_list_items row per Movie with its item amount and item
 * name, for the detail screen. It keeps the same list it hands to super, so get(position) in
 * getView indexes the list whose size the adapter reports.
 */
package com.dorbenia;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Full_Serviced_DetailAdapter extends ArrayAdapter {

    private List<Movie> movieList;
    private final Context mCtx;


    public Full_Serviced_DetailAdapter(List<Movie> movieList, Context mCtx) {
        super(mCtx, R.layout.full_serviced_list_items, movieList);
        this.movieList = movieList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override

    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);

        // A fresh row is inflated on every call and convertView is ignored, so no rows are
        // recycled; with a null root, the attach flag has no effect.
        View listViewItem = inflater.inflate(R.layout.full_serviced_list_items, null, true);

        TextView service_amt = listViewItem.findViewById(R.id.service_amt);
        TextView service_name = listViewItem.findViewById(R.id.service_name);



        Movie movie = movieList.get(position);
        service_amt.setText(movie.getItem_amount());
        service_name.setText(movie.getItem_list());





        return listViewItem;
    }

}
