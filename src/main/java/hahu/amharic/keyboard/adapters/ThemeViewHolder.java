package hahu.amharic.keyboard.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hahu.amharic.keyboard.R;

/**
 * View holder for a theme card. Clicks on the whole card are forwarded to the listener set by the
 * adapter.
 */
class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView mImageViewTheme;
    public TextView mLblThemeName;
    private ClickListener clickListener;

    public ThemeViewHolder(View view) {
        super(view);
        mImageViewTheme = view.findViewById(R.id.iv_theme_image);
        mLblThemeName = view.findViewById(R.id.tv_theme_name);
        // The whole card is clickable, not only its image or name.
        view.setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // setClickListener must be called before the first click. isLongClick is always false
        // because only plain clicks are registered.
        clickListener.onClick(v, getPosition(), false);
    }

    /**
     * Interface for handling clicks - both normal and long ones
     */
    public interface ClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }
}
