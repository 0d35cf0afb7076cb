/*
 * Shows a list of Movie items as rows with an amount, a service name and a status, which come from
 * the Movie's item1 fields. Each row is built from the same list that is passed to the
 * constructor.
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

public class Service_information_Adapter extends ArrayAdapter
{
    private List<Movie> movieList;
    private final Context mCtx;

    public Service_information_Adapter( List<Movie> movieList, Context mCtx)
    {
        super(mCtx, R.layout.full_serviced_list_items, movieList);
        this.movieList = movieList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView,@NonNull ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row is inflated on every call and convertView is never reused. The rows use
        // service_list, not the layout passed to super.
        View listviewItem = inflater.inflate(R.layout.service_list, null, true);

        TextView item_amount = (TextView) listviewItem.findViewById(R.id.service_amt);
        TextView item_service = (TextView) listviewItem.findViewById(R.id.service_name);
        TextView status = (TextView) listviewItem.findViewById(R.id.status);

        Movie movie = movieList.get(position);

        item_amount.setText(movie.getItem1_amount());
        item_service.setText(movie.getItem1_list());
        status.setText(movie.getItem1_status());

        return listviewItem;
    }
}
