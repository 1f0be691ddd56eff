/*
 * Builds a dialog entirely in code and anchors it to the bottom of the screen. A white ListView of
 * centered items sits above a separate cancel row, on a backing color that shows as a thin gap
 * between them. The constructor does all the work. Item taps dismiss the dialog first and then
 * forward the tap to the given listener. The cancel row and touches outside only dismiss.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet at the bottom of the screen: the items, then "取消". Tapping an item reports it and
 * closes the sheet.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Same shape as AdapterView.OnItemClickListener, so the raw parent, view, position and id
     * reach the caller; position indexes the items list.
     */
    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public ActionSheetDialog(Context context, int themeResId, final ItemClickListener listener, List<String> items) {
        super(context, themeResId);
        // 50 dp in pixels, used both as each row's minimum height and as the cancel row's height;
        // for example, at density 2.0 this gives 100 px.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // getView runs for every bind, so recycled rows are styled again each time.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1 inflates a single TextView.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setMinHeight(rowHeight);
                view.setTextColor(Color.BLACK);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the listener acts; with a null listener a tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.BLACK);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // A sixth of the row height, using integer division; for example, 100 px rows give a 16 px
        // gap where the backing color shows.
        cancelParams.topMargin = rowHeight / 6;
        root.addView(cancel, cancelParams);

        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow can return null, hence the check. The transparent drawable removes the default
        // dialog frame, and BOTTOM gravity with MATCH_PARENT width makes the sheet span the bottom
        // of the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
