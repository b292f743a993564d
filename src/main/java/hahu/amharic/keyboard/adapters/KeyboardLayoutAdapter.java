package hahu.amharic.keyboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hahu.amharic.keyboard.R;
import hahu.amharic.keyboard.models.KeyboardLayout;

import java.util.List;

/**
 * List adapter that shows each KeyboardLayout as an icon and a name, using keyboard_layout_row.
 */
public class KeyboardLayoutAdapter extends ArrayAdapter<KeyboardLayout> {

    public KeyboardLayoutAdapter(Context context, List<KeyboardLayout> keyboardLayouts) {
        super(context, R.layout.keyboard_layout_row, keyboardLayouts);
    }

    public static class ViewHolder {
        TextView name;
        ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        KeyboardLayout keyboardLayout = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Only a new row is inflated and its child views looked up. Recycled rows reuse the
        // ViewHolder stored in the tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.keyboard_layout_row, parent, false);
            viewHolder.icon = convertView.findViewById(R.id.layoutIconImageView);
            viewHolder.name = convertView.findViewById(R.id.layoutNameTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.icon.setImageDrawable(keyboardLayout.getImage());
        // Every bound field must be set on each call; otherwise a recycled row keeps the previous
        // item's values.
        viewHolder.name.setText(keyboardLayout.getName());
        // Return the completed view to render on screen
        return convertView;
    }
}
