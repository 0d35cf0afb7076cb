/*
 * Adapter for the Dashboard bike list: each row shows a Movie's getName, getName2 and
 * getUser_bike_id values. Tapping a row's "more" text does two independent things. It posts the
 * bike id as form field "user_bikeid" to BIKE_ID_URL through the shared Volley queue. At the same
 * time it starts Service_history with the id, registration and bike name in a Bundle. Navigation
 * does not wait for the POST; only a failed POST shows anything, as a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardAdapter extends ArrayAdapter<Movie> {
    private List<Movie> movieList;
    private final Context mCtx;
    /**
     * Static, so it is shared by all instances. The bike id travels in the POST body, not in this
     * URL.
     */
    private static String BIKE_ID_URL = "https://service.example/response.php?cond=22";

    public DashboardAdapter(List<Movie> movieList, Context mCtx ) {
        super( mCtx, R.layout.listitems1, movieList);
        this.movieList = movieList;
        this.mCtx = mCtx;

    }


    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from( mCtx );
        // A new row is inflated on every call, so each row gets its own click listener bound to
        // its own views.
        View listViewItem = inflater.inflate(R.layout.listitems1, null, true );

        final TextView bike_modal = (TextView) listViewItem.findViewById( R.id.bike_modal );
        final TextView reg_no = (TextView) listViewItem.findViewById( R.id.reg_no );
        final TextView bike_id = (TextView) listViewItem.findViewById(R.id.user_bike_id);
        final TextView more = (TextView) listViewItem.findViewById(R.id.more);

        final Movie movie = movieList.get( position);
        bike_modal.setText( movie.getName() );
        reg_no.setText( movie.getName2());
        bike_id.setText( movie.getUser_bike_id() );

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read from the row's text at click time and kept final, so getParams can use it
                // later when Volley builds the body.
                final String bik_id=bike_id.getText().toString();

                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        BIKE_ID_URL, new Response.Listener<String>() {
                    // The success body is not read.
                    @Override
                    public void onResponse(String response) {

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<>();
                        params.put("user_bikeid", bik_id);
                        return params;

                    }

                };
                RequestQueue requestQueue = CustomVolleyRequest.getInstance(getContext()).getRequestQueue();
                requestQueue.add(stringRequest);


                // The activity starts right after the request is queued, before any reply, and is
                // not affected if the POST later fails.
                Intent dash = new Intent(getContext(), Service_history.class);
                final String str_id=(String) bike_id.getText();
                final String str_reg=(String) reg_no.getText();
                final String str_bikename=(String) bike_modal.getText();
                // Dashboard builds this adapter with the application context, and starting an
                // activity from a non-Activity context needs NEW_TASK.
                dash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // Service_history has to read these same keys: ID, REG and BIKE_NAME.
                bundle.putString("ID", str_id);
                bundle.putString("REG", str_reg);
                bundle.putString("BIKE_NAME", str_bikename);
                dash.putExtras(bundle);
                getContext().startActivity(dash);

            }
        });
        return listViewItem;
    }
}
