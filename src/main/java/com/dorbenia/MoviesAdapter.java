/*
 * Backs a list of bikes with one row per Movie and lets the user remove a bike on the server.
 * getView inflates the row, fills its text views from the Movie at that position and wires the
 * remove icon. A tap reads the bike id back from the row's user_bike_id text and hands it to
 * getRemovebike, which posts it and, on a reply of "1", reopens Profile.
 */
package com.dorbenia;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

 public class MoviesAdapter extends ArrayAdapter<Movie> {

     private List<Movie> movieList;

     private final Context mCtx;
     /**
      * Endpoint that getRemovebike posts the bike_id form field to; because it is static, every
      * adapter instance shares it.
      */
     private static String REMOVE_BIKE_URL="https://service-host.example/response.php?cond=19";

     public MoviesAdapter(List<Movie> movieList, Context mCtx) {
         super(mCtx, R.layout.list_items,movieList);
         // The same list goes to ArrayAdapter and is kept here, so getView reads rows from the
         // list the adapter counts.
         this.movieList = movieList;
         this.mCtx = mCtx;
     }

     @Override

     public View getView(int position, View convertView, @NonNull ViewGroup parent) {

         LayoutInflater inflater = LayoutInflater.from(mCtx);
         View listViewItem = inflater.inflate(R.layout.list_items, null, true);
         TextView bike_name = (TextView) listViewItem.findViewById(R.id.bike_name);
         final TextView bike_modal = (TextView) listViewItem.findViewById(R.id.bike_modal);
         TextView reg_no = (TextView) listViewItem.findViewById(R.id.reg_no);

         final TextView user_bike_id = (TextView) listViewItem.findViewById(R.id.user_bike_id);
         ImageView cart_remove = (ImageView) listViewItem.findViewById(R.id.cart_remove);
         Movie movie = movieList.get(position);
         // The bike_modal view gets getName(), which is the bike_name field, and the bike_name
         // view gets getName1(), which is the bike_modal field.
         bike_modal.setText(movie.getName());
         bike_name.setText(movie.getName1());
         reg_no.setText(movie.getName2());
         user_bike_id.setText(movie.getUser_bike_id());

         cart_remove.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The id comes from the row's text view rather than the Movie, so it is whatever
                 // getUser_bike_id held when the row was bound.
                 String bike_id=(String)user_bike_id.getText();

                 getRemovebike(bike_id);
             }
         });

         return listViewItem;
     }
     private void getRemovebike(final String id) {

         StringRequest stringRequest = new StringRequest(Request.Method.POST, REMOVE_BIKE_URL, new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
               // Only the exact body "1" counts as success; any other text, including "1" with
               // surrounding whitespace, shows "not deleted".
               if (response.equals("1"))
               {
                   Toast.makeText(mCtx, "deleted", Toast.LENGTH_SHORT).show();
                   Intent i = new Intent(getContext(),Profile.class);
                   // NEW_TASK lets the start go through when the adapter's context is not an
                   // Activity; CLEAR_TOP closes activities above an existing Profile in the task.
                   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   getContext().startActivity(i);
               }
               else
               {
                   Toast.makeText(mCtx, "not deleted", Toast.LENGTH_LONG).show();
               }
                 notifyDataSetChanged();

             }
         }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
                 Toast.makeText(mCtx, error.toString(), Toast.LENGTH_SHORT).show();
             }
         }) {
             @Override
             protected Map<String, String> getParams() throws AuthFailureError {
                 Map<String, String> params = new HashMap<>();
                 params.put("bike_id", id);
                 return params;
             }
         };
         RequestQueue requestQueue = CustomVolleyRequest.getInstance(FacebookSdk.getApplicationContext()).getRequestQueue();
         requestQueue.add(stringRequest);
     }
 }
