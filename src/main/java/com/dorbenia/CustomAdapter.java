/*
 * Shows the cart rows held in a list of DataModel items and lets the user delete a row by tapping
 * its remove icon. getView fills each card_list row from its item. It reuses a recycled row
 * through the ViewHolder stored in its tag, and stamps the remove icon with the row's position.
 * onClick reads that position back, deletes the matching record from the "bike" table by its s_no,
 * drops the item from the list and calls notifyDataSetChanged so every visible row is bound again.
 */
package com.dorbenia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener{
    SQLiteDatabase sqLiteDatabase;
    DatabaseHelper databaseHelper;
    private ArrayList<DataModel> dataSet;
    Context mContext;
    /**
     * Overwritten on every getView call, so it only refers to the row bound most recently; getView
     * always loads or creates it before use.
     */
    ViewHolder viewHolder;
    public AddToCart mReceiver;
    // View lookup cache
    private static class ViewHolder {
        TextView SqlSno;
        TextView SqlRno;
        TextView SqlCustomer_id;
        TextView SqlCate_name;
        TextView SqlCate_id;
        TextView SqlSubcate_name;
        TextView SqlSubcate_id;
        TextView SqlProduct_name;
        TextView SqlProduct_id;
        TextView SqlAmount;
        ImageView remove;
    }

    /**
     * dataSet is the same list handed to the superclass, so removing from it in onClick also
     * changes what getItem and getCount return.
     */
    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.card_list, data);
        this.dataSet = data;
        this.mContext=context;

    }

    private int lastPosition = -1;

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView, meaning the position of the row when it was last
        // bound.
        int position=(Integer) v.getTag();
        DataModel dataModel = getItem(position);
        switch (v.getId())
        {
            case R.id.cart_remove:
                String sno = dataModel.getSno();
                databaseHelper = new DatabaseHelper(mContext);
                sqLiteDatabase = databaseHelper.getWritableDatabase();
                // The stored record is deleted before the list item is removed, which keeps the
                // screen and the table in step; the helper is opened and closed within this one
                // click.
                sqLiteDatabase.delete("bike", "s_no=" + sno, null);
                databaseHelper.close();
                // Removing by position shifts later items down. For example, removing position 1
                // of three moves the old position 2 to 1. notifyDataSetChanged makes getView run
                // again, which resets each remove icon's tag to its new position.
                dataSet.remove(position);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.card_list, parent, false);
            viewHolder.SqlSno = (TextView) convertView.findViewById(R.id.Sno);
            viewHolder.SqlRno = (TextView) convertView.findViewById(R.id.Rno);
            viewHolder.SqlCustomer_id = (TextView) convertView.findViewById(R.id.Customer_ID);
            viewHolder.SqlCate_name = (TextView) convertView.findViewById(R.id.CategoryName);
            viewHolder.SqlCate_id = (TextView) convertView.findViewById(R.id.CategoryID);
            viewHolder.SqlSubcate_name = (TextView) convertView.findViewById(R.id.SubCategoryName);
            viewHolder.SqlSubcate_id = (TextView) convertView.findViewById(R.id.SubCategoryID);
            viewHolder.SqlProduct_name = (TextView) convertView.findViewById(R.id.ProductName);
            viewHolder.SqlProduct_id = (TextView) convertView.findViewById(R.id.ProductID);
            viewHolder.SqlAmount = (TextView) convertView.findViewById(R.id.Amount);
            viewHolder.remove = (ImageView) convertView.findViewById(R.id.cart_remove);



            // The font is loaded only when a row is first inflated; recycled rows keep the
            // typeface already set on their two views.
            Typeface face = Typeface.createFromAsset( getContext().getAssets(),
                    "Montserrat_Light.otf");
            viewHolder.SqlAmount.setTypeface(face);
            viewHolder.SqlProduct_name.setTypeface(face);



            // Caching the holder in the view's tag lets recycled rows skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        lastPosition = position;

        viewHolder.SqlSno.setText(dataModel.getSno());
        viewHolder.SqlRno.setText(dataModel.getRno());
        viewHolder.SqlCustomer_id.setText(dataModel.getCustom_id());
        viewHolder.SqlCate_name.setText(dataModel.getCate_name());
        viewHolder.SqlCate_id.setText(dataModel.getCate_id());
        viewHolder.SqlSubcate_name.setText(dataModel.getSubcate_name());
        viewHolder.SqlSubcate_id.setText(dataModel.getSubcate_id());
        viewHolder.SqlProduct_name.setText(dataModel.getProduct_name());
        viewHolder.SqlProduct_id.setText(dataModel.getProduct_id());
        viewHolder.SqlAmount.setText(dataModel.getAmount());

        // Both calls run on every bind, not just at inflation, because a recycled view may now
        // show a different position.
        viewHolder.remove.setOnClickListener(this);
        viewHolder.remove.setTag(position);

        // Return the completed view to render on screen
        return convertView;
    }





}
