/*
 * Binds theme entries to grid tiles and saves the tapped tile's position as the chosen theme.
 * onBindViewHolder shows the theme's title and image through Glide and prepares a preview Dialog
 * with the same image. It then installs a click listener that opens the dialog, writes the
 * position under pref_keyboard_theme via saveSharedSetting, blinks the tile and toasts the theme
 * name. ThemeActivity reads pref_keyboard_theme when the user leaves, to decide whether the theme
 * changed.
 */
package hahu.amharic.keyboard.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import hahu.amharic.keyboard.R;
import hahu.amharic.keyboard.models.Theme;

import java.util.List;

public class ThemeViewAdapter extends RecyclerView.Adapter<ThemeViewHolder> {
    /**
     * The name Android gives the default preferences file of a package called
     * hahu.amharic.keyboard, so readers of the default preferences see values written here.
     */
    private static final String DEFAULT_SHARED_PREFERENCES = "hahu.amharic.keyboard_preferences";
    private static final String PREF_KEY_KEYBOARD_THEME = "pref_keyboard_theme";
    private Context mContext;
    private List<Theme> mThemeList;

    public ThemeViewAdapter(Context mContext, List<Theme> themeList) {
        this.mContext = mContext;
        this.mThemeList = themeList;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // infalte the item Layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme_row, viewGroup, false);
        ThemeViewHolder pvh = new ThemeViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder themeViewHolder, final int i) {
        // set the data in items
        final Theme theme = mThemeList.get(i);
        themeViewHolder.mLblThemeName.setText(mContext.getString(theme.getThemeName()));
        Glide.with(mContext)
                .load(theme.getThemeImage())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(themeViewHolder.mImageViewTheme);

        // build the preview popup for this item
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.popup);
        ImageView ivPopupImage = mDialog.findViewById(R.id.iv_popup);
        ImageView btnPopupClose = mDialog.findViewById(R.id.btn_popup_close);
        Glide.with(mContext)
                .load(theme.getThemeImage())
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
        // The stored theme number is the adapter position reported by the holder, so it depends on
        // the list order built by ThemeActivity; tapping the third tile saves "2".
        themeViewHolder.setClickListener(new ThemeViewHolder.ClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Clears the dialog window's default background before showing the preview.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.show();
                // store the selected theme position in shared preferences
                saveSharedSetting(mContext, PREF_KEY_KEYBOARD_THEME, Integer.toString(position));
                view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.blink_animation));
                Toast.makeText(mContext, mContext.getString(theme.getThemeName()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != mThemeList) ? mThemeList.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    
    /**
     * method to save string data to shared preferences
     *
     * @param ctx   - the context
     * @param key   - key value
     * @param value - string value
     */
    public void saveSharedSetting(Context ctx, String key, String value) {
        // MODE_PRIVATE keeps the file to this app; apply() updates the in-memory values
        // immediately and writes to disk in the background without reporting failure.
        SharedPreferences sharedPref = ctx.getSharedPreferences(DEFAULT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
