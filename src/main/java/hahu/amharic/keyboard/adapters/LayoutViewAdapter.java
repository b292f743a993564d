/*
 * Binds keyboard layout entries to grid rows and turns a tap into a stored layout choice.
 * onBindViewHolder shows each layout's name and a picture loaded by Glide, and builds a preview
 * Dialog holding the same picture. The click listener it installs on the holder opens that dialog,
 * maps the layout's code to a numbered string under pref_layout_types, blinks the tapped view and
 * toasts the name. Every bind installs a fresh dialog and listener, so a recycled holder always
 * acts on the layout it currently shows.
 */
package hahu.amharic.keyboard.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hahu.amharic.keyboard.AppConfig;
import hahu.amharic.keyboard.R;
import hahu.amharic.keyboard.models.Layout;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.util.List;

public class LayoutViewAdapter extends RecyclerView.Adapter<LayoutViewHolder> {
    private static final String PREF_KEYBOARD_LAYOUT = "pref_keyboard_layout";
    private Context mContext;
    private List<Layout> mLayouts;

    public LayoutViewAdapter(Context mContext, List<Layout> mLayouts) {
        this.mContext = mContext;
        this.mLayouts = mLayouts;
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_row, viewGroup, false);
        LayoutViewHolder pvh = new LayoutViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final LayoutViewHolder layoutViewHolder, final int i) {
        // set the data in items
        final Layout layout = mLayouts.get(i);
        // getName is a string resource id, resolved here through getString.
        layoutViewHolder.mLayoutNameView.setText(mContext.getString(layout.getName()));
        // Glide loads a half-size thumbnail first, then cross-fades to the full image;
        // DiskCacheStrategy.ALL keeps both the source and the resized copies on disk.
        Glide.with(mContext)
                .load(layout.getImage())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(layoutViewHolder.mLayoutImageView);

        // build the preview popup for this item
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.popup);
        ImageView ivPopupImage = mDialog.findViewById(R.id.iv_popup);
        ImageView btnPopupClose = mDialog.findViewById(R.id.btn_popup_close);
        Glide.with(mContext)
                .load(layout.getImage())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPopupImage);

        // if button is clicked, close the custom dialog
        btnPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // The listener captures the bound layout, so the position argument is not needed to find
        // the tapped item.
        layoutViewHolder.setClickListener(new ThemeViewHolder.ClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Clears the dialog window's default background so only the popup layout's own
                // drawing shows.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.show();
                // set the layout in Shared preferences
                setKeyboardLayout(layout.getCode());
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blink_animation));
                Toast.makeText(mContext, mContext.getString(layout.getName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != mLayouts) ? mLayouts.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setKeyboardLayout(int code) {
        // Codes outside the four cases leave pref_layout_types unchanged; the values are stored as
        // strings, e.g. QWERTY saves "4" and GEEZ_FROM_ENG saves "3".
        switch (code) {
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG:
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "3");
                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY:
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "4");
                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ:
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "1");
                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ:
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "2");
                break;
        }
    }

}
