/*
 * A checkable rating cell with a fixed label. A tap flips its state, which recolors it and calls
 * onChecked, and then reports the tap through onToggle. setChecked from code notifies only through
 * onChecked, and only when the state actually changes.
 */
package ua.jalveria.dev.demolemur.queryactivity.view.customrating;

import android.content.Context;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ua.jalveria.dev.demolemur.R;

public class ItemNummRating extends LinearLayout implements Checkable {

    private RelativeLayout lineDivide;
    private TextView textNumm;
    /**
     * The parent compares labels to tell cells apart and stores the label as the chosen value.
     */
    private final String text;

    private boolean mChecked;

    private ItemNummCheckListener itemNummCheckListener;

    public ItemNummRating(Context context, String text) {
        super(context);
        this.text = text;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_numm_rating,this);
        lineDivide = findViewById(R.id.line_divide);
        textNumm = findViewById(R.id.numm_text);

        textNumm.setText(text);

        // toggle runs first, so onChecked, and any unchecking of other cells it causes, finishes
        // before onToggle reports the new state. Android does not deliver clicks to a disabled
        // view, so disabled cells ignore taps.
        setOnClickListener(v -> {
            toggle();
            if(itemNummCheckListener != null){
                itemNummCheckListener.onToggle(mChecked);
            }
        });

    }

    public String getText() {
        return text;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early when the state is unchanged, so setting the same value again neither
        // repaints nor notifies.
        if (mChecked != checked) {
            mChecked = checked;

            if (checked){
                textNumm.setTextColor(getContext().getResources().getColor(R.color.white));
                setBackgroundColor(getContext().getResources().getColor(R.color.blue));
            } else{
                setBackgroundColor(getContext().getResources().getColor(R.color.white));
                textNumm.setTextColor(getContext().getResources().getColorStateList(R.color.text_color));
            }

            if(itemNummCheckListener != null){
                itemNummCheckListener.onChecked(text, checked);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling recolors the divider with backDisabled and disables the label. It does not
        // uncheck the cell.
        super.setEnabled(enabled);

        textNumm.setEnabled(enabled);
        if(enabled){
            lineDivide.setBackgroundColor(getContext().getResources().getColor(R.color.lineDivide));
        }else{
            lineDivide.setBackgroundColor(getContext().getResources().getColor(R.color.backDisabled));
        }
    }

    public void setItemNummCheckListener(ItemNummCheckListener itemNummCheckListener) {
        this.itemNummCheckListener = itemNummCheckListener;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * onChecked fires for every real change of state, from code or from a tap. onToggle fires only
     * for taps.
     */
    public interface ItemNummCheckListener {
        void onChecked(String numSelect, boolean checked);
        void onToggle(boolean checked);
    }
}
