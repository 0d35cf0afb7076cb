/*
 * Lays out each bike in the picker as one row with three text fields, filled from the Movie at
 * that position.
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

/**
 * Rows of the bike picker dialog: the bike's name, and hidden, its user_bike_id and image url,
 * which the dialog's item click reads back.
 */
public class BikeAdapter extends ArrayAdapter<Movie> {
    private List<Movie> movieList;
    private final Context mCtx;

    public BikeAdapter(List<Movie> movieList, Context mCtx) {
        super(mCtx, R.layout.bike_list_item, movieList);
        this.movieList = movieList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // A new row is inflated on every call instead of reusing convertView, so each row is built
        // fresh.
        View listViewItem = inflater.inflate(R.layout.bike_list_item, null, true);
        TextView name = (TextView) listViewItem.findViewById(R.id.bike_name);
        TextView id = (TextView) listViewItem.findViewById(R.id.bike_id);
        TextView image = (TextView) listViewItem.findViewById(R.id.imageurl);
        Movie movie = movieList.get(position);
        name.setText(movie.getName1());
        // The id and image url are written into text views, so the click handler can read them
        // back from the row view.
        id.setText(movie.getUser_bike_id());
        image.setText(movie.getBike_logo());
        return listViewItem;
    }
}
