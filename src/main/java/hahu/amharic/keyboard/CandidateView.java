package hahu.amharic.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of suggested words above the keyboard. The recommended word is drawn in the recommended
 * colour, and tapping a word hands its index to SoftKeyboard.pickSuggestionManually.
 */
public class CandidateView extends View {

    private SoftKeyboard mService;
    /**
     * Filled by setSuggestions from the caller's list, so later changes to that list do not show
     * here.
     */
    private final List<String> mSuggestions = new ArrayList<>();
    /** Left edge of word i at [i] and its right edge at [i + 1], computed when words are set. */
    private float[] mWordEdges = new float[1];
    /** Index of the word drawn in the recommended colour: 0 when the typed word is valid, else 1. */
    private int mRecommendedIndex;
    /**
     * Used until setRecommendedColor is called.
     */
    private int mRecommendedColor = Color.YELLOW;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Space on each side of every word, in pixels.
     */
    private final float mWordPadding;

    public CandidateView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mWordPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
    }

    public void setService(SoftKeyboard listener) {
        mService = listener;
    }

    public void setRecommendedColor(int color) {
        mRecommendedColor = color;
        invalidate();
    }

    /**
     * Null clears the strip. The edges are measured here with the same paint onDraw uses, so taps
     * line up with the drawn words.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        mSuggestions.clear();
        if (suggestions != null) {
            mSuggestions.addAll(suggestions);
        }
        // When typedWordValid is false and there is only one word, or none, no word gets the
        // recommended colour.
        mRecommendedIndex = typedWordValid ? 0 : 1;
        mWordEdges = new float[mSuggestions.size() + 1];
        for (int i = 0; i < mSuggestions.size(); i++) {
            // Example: words 40 and 60 px wide with 12 px padding give the edges 0, 64 and 148.
            mWordEdges[i + 1] = mWordEdges[i] + mPaint.measureText(mSuggestions.get(i)) + 2 * mWordPadding;
        }
        invalidate();
    }

    public void clear() {
        setSuggestions(null, false, false);
    }

    /** Index of the word under x, or -1 when x is past the last word. */
    int wordIndexAt(float x) {
        // The ranges are half-open, so a tap exactly on an edge belongs to the word to its right.
        for (int i = 0; i < mSuggestions.size(); i++) {
            if (x >= mWordEdges[i] && x < mWordEdges[i + 1]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 2.2 times the text size leaves room above and below one line of text.
        int height = (int) (mPaint.getTextSize() * 2.2f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so this puts the middle of the text at the middle of the view.
        float baseline = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        for (int i = 0; i < mSuggestions.size(); i++) {
            // The colour is set for every word because the paint is shared; otherwise the previous
            // word's colour would carry over.
            mPaint.setColor(i == mRecommendedIndex ? mRecommendedColor : Color.WHITE);
            canvas.drawText(mSuggestions.get(i), mWordEdges[i] + mWordPadding, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting of the finger picks, so a drag picks the word under the point where it
        // ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = wordIndexAt(event.getX());
            if (index >= 0 && mService != null) {
                // A tap commits the word with a trailing space, as the space key does, so the next
                // word is predicted as after a space.
                mService.pickSuggestionManually(index, true);
            }
        }
        // Every event is consumed; otherwise the later events of the gesture, ACTION_UP included,
        // would not reach this view.
        return true;
    }
}
