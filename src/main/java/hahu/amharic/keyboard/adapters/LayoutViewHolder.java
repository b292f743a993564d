/*
 * Holds one layout row's image and name views and forwards a tap on the whole row to the listener
 * set by the adapter, passing the row position and false for long click.
 */
package hahu.amharic.keyboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hahu.amharic.keyboard.R;

class LayoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView mLayoutImageView;
    public TextView mLayoutNameView;
    private ThemeViewHolder.ClickListener clickListener;

    public LayoutViewHolder(View view) {
        super(view);
        mLayoutImageView = view.findViewById(R.id.iv_layout_image);
        mLayoutNameView = view.findViewById(R.id.tv_layout_name);
        view.setOnClickListener(this);
    }

    public void setClickListener(ThemeViewHolder.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // clickListener must be set before the first tap; LayoutViewAdapter sets it on every bind.
        clickListener.onClick(v, getPosition(), false);
    }
}
