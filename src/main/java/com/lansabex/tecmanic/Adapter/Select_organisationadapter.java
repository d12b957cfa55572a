/*
 * Shows each locality by its position name, both in the closed spinner and in its drop-down list,
 * in place of ArrayAdapter's default toString text.
 */
package com.lansabex.tecmanic.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lansabex.tecmanic.Model.Select_organistionmodel;

import java.util.List;

/**
 * Spinner rows of the locality picker; each row shows the locality's name.
 */
public class Select_organisationadapter extends ArrayAdapter<Select_organistionmodel> {

    public Select_organisationadapter(Context context, int resource, List<Select_organistionmodel> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates or reuses the resource passed to the constructor, and this cast
        // requires it to be a bare TextView. The same holds for the drop-down view below.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getPosition_name());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getDropDownView(position, convertView, parent);
        row.setText(getItem(position).getPosition_name());
        return row;
    }
}
