/*
 * Adapter that turns each Movie in the supplied list into a service-detail row with four text
 * fields. getView inflates a row, looks up its four text views and fills them from the Movie at
 * that position. The same list is kept in movieList and handed to ArrayAdapter, so getView and the
 * adapter's count read the same data.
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

public class DashAMC_servicedAdapter extends ArrayAdapter<Movie> {
    private List<Movie> movieList;
    private final Context mCtx;
    public DashAMC_servicedAdapter( List<Movie> movieList, Context mCtx ) {
        super( mCtx, R.layout.list_items, movieList );
        this.movieList = movieList;
        this.mCtx = mCtx;
    }

    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from( mCtx );
        // The recycled view argument is not reused, so every call builds a fresh row. With a null
        // root, the inflated layout's own root view is returned.
        View listViewItem = inflater.inflate(R.layout.dash_amc_full_details_listitems, null, true );
        TextView service_date = (TextView) listViewItem.findViewById( R.id.service_date );
        TextView description = (TextView) listViewItem.findViewById( R.id.description );
        TextView cur_ser = (TextView) listViewItem.findViewById( R.id.cur_ser );
        TextView nxt_ser = (TextView) listViewItem.findViewById(R.id.nxt_ser);

        // The four values are copied as they are: getName, getName1, getCurr_km and getNxt_km fill
        // the date, description, current and next fields in that order.
        final Movie movie = movieList.get(position);
        service_date.setText( movie.getName() );
        description.setText( movie.getName1() );
        cur_ser.setText( movie.getCurr_km());
        nxt_ser.setText( movie.getNxt_km());
        return listViewItem;
    }

}
