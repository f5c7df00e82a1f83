/*
 * Draws the 27 entries of LETTERS in equal horizontal bands down the view and turns touches into
 * letter choices. dispatchTouchEvent maps the touch height to a band index and stores it in
 * mChoose. When the band changes, it calls the listener and shows the letter in the optional
 * TextView. onDraw then paints mChoose bold and in blue. Lifting or cancelling the touch clears
 * the choice, the grey background and the hint.
 */
package com.seltero.clt.ui.view.contactsbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的A-Z字母索引条：按住或滑过某个字母时回调该字母，并在setTextView给的TextView里放大显示
 */
public class AZContactSideBar extends View {

    /**
     * 索引字母，与Utils.getStringKey给出的首字母一致，非字母的归在"#"
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_LETTER = Color.parseColor("#FF616161");
    private static final int COLOR_LETTER_CHOSEN = Color.parseColor("#FF1976D2");
    /**
     * A translucent black shown behind the letters while a finger is down.
     */
    private static final int COLOR_TOUCHED_BACKGROUND = Color.parseColor("#40000000");

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;     //显示当前字母的提示框
    /**
     * Index into LETTERS of the letter under the finger, or -1 when nothing is touched.
     */
    private int mChoose = -1;       //当前按住的字母，-1为没有
    private final Paint mPaint = new Paint();

    public AZContactSideBar(Context context) {
        super(context);
    }

    public AZContactSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AZContactSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Each letter gets an equal share of the height; e.g. a 540 px tall bar gives 540 / 27 =
        // 20 px per letter.
        float singleHeight = (float) height / LETTERS.length;
        // The text is 80% of a band but never larger than 12sp; e.g. a 20 px band gives 16 px,
        // which is used whenever 12sp is larger.
        float textSize = Math.min(singleHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        for (int i = 0; i < LETTERS.length; i++) {
            // The paint is reset for every letter so the bold face of the chosen one does not
            // carry over to the letters after it.
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(textSize);
            if (i == mChoose) {
                mPaint.setColor(COLOR_LETTER_CHOSEN);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mPaint.setColor(COLOR_LETTER);
            }
            // 每个字母在自己那一格里水平居中、竖直方向放在格子中线
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // ascent is negative, so subtracting half of descent plus ascent moves the text down
            // until its glyph box is centred on the band's midline.
            float y = singleHeight * i + singleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The index is the touch height scaled to the letter count; e.g. y = 100 in a 540 px bar
        // gives (int) (100 / 540 * 27) = 5, "F". The cast truncates toward zero, so a point just
        // above the top such as -0.5 also maps to 0; points below the bottom give 27 or more and
        // are rejected further down.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // Every event is consumed, so the bar keeps receiving the rest of the gesture after
            // the down event.
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(COLOR_TOUCHED_BACKGROUND);
        }
        // The listener and hint change only when the finger enters a new band, so resting within
        // one letter reports it once.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextView != null) {
                mTextView.setText(LETTERS[index]);
                mTextView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
