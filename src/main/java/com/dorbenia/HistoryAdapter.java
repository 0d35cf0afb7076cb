/*
 * ArrayAdapter<Movie> that fills history_list_items rows from a Movie list and, through the "more"
 * link, launches Full_Serviced_Detail with the row's service id as its SERVICE_ID extra. It keeps
 * the same list it passes to super, so get(position) matches the reported count.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of past services showing amount, date and service id. Each row has a "more" link that opens
 * the service's details.
 */
public class HistoryAdapter extends ArrayAdapter<Movie>{

    private List<Movie> movieList;
    private final Context mCtx;
    private TextView service_id ;

    public HistoryAdapter(List<Movie> movieList, Context mCtx) {
        super(mCtx, R.layout.history_list_items, movieList);
        this.movieList = movieList;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override

    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mCtx);

        // A new row is inflated on every call, ignoring convertView, so no rows are reused.
        View listViewItem = inflater.inflate(R.layout.history_list_items, null, true);

        TextView amount = listViewItem.findViewById(R.id.amount);
        TextView service_id = listViewItem.findViewById(R.id.service_id);
        TextView service_date = listViewItem.findViewById(R.id.date);
        TextView more = listViewItem.findViewById(R.id.more);


        // Final so that the click listener below captures this row's Movie and not a later one.
        final Movie movie = movieList.get(position);
        amount.setText(movie.getAmount());
        service_date.setText(movie.getService_date());
        service_id.setText(movie.getService_id());
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),Full_Serviced_Detail.class);
                // NEW_TASK lets the adapter's context start an activity even when it is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SERVICE_ID", movie.getService_id());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        });






        return listViewItem;
    }

}
