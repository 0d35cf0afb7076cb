/*
 * Adapter for AMC list rows: each row shows a Movie's getName, getName1, getName2 and getUseramcid
 * values. Its "more" icon opens DashAMC_ServicedDetails. The click handler reads the id, bike name
 * and registration back from the row's own text views, packs them into a Bundle and starts the
 * activity from the adapter's context.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DashamcAdapter extends ArrayAdapter<Movie> {
    private List<Movie> movieList;
    private final Context mCtx;
    public DashamcAdapter(List<Movie> movieList, Context mCtx ) {
        super( mCtx, R.layout.list_items, movieList );
        this.movieList = movieList;
        this.mCtx = mCtx;
    }


    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from( mCtx );
        // A new row is inflated on every call, so the listener attached below is bound only to
        // this row's views.
        View listViewItem = inflater.inflate(R.layout.dashamcdetails, null, true );
        final TextView bike_name = (TextView) listViewItem.findViewById( R.id.bike_name );
        TextView amount = (TextView) listViewItem.findViewById( R.id.amount );
        final TextView reg_no = (TextView) listViewItem.findViewById( R.id.reg_no );
        final ImageView more = (ImageView) listViewItem.findViewById(R.id.more);
        final TextView useramc_id = (TextView) listViewItem.findViewById(R.id.user_amc_id);

        final Movie movie = movieList.get( position);
        amount.setText( movie.getName1() );
        bike_name.setText( movie.getName());

        reg_no.setText( movie.getName2());
        useramc_id.setText(movie.getUseramcid());

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent dash = new Intent(getContext(), DashAMC_ServicedDetails.class);
                // Values are read from the displayed text at click time, so they are what this row
                // shows.
                final String str_amd=(String) useramc_id.getText();
                final String str_bike=(String) bike_name.getText();
                final String str_reg=(String) reg_no.getText();
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                // CLEAR_TOP finishes any screens above an existing DashAMC_ServicedDetails.
                dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // The receiving activity has to read these same three keys: USERAMC_ID, BIKE and
                // REG.
                bundle.putString("USERAMC_ID", str_amd);
                bundle.putString("BIKE", str_bike);
                bundle.putString("REG", str_reg);
                dash.putExtras(bundle);
                getContext().startActivity(dash);

            }
        });

        return listViewItem;
    }
}
