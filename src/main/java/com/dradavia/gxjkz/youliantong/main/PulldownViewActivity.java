/*
 * A plain Activity that fills a TableLayout from the frament_for layout with 30 generated rows.
 * The rows alternate in color, and each one shows a toast with its index when tapped. It registers
 * as a PullScrollView turn listener but does nothing on a turn. onCreate must set the content
 * view, then look up the views, then populate the table.
 */
package com.dradavia.gxjkz.youliantong.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.customView.PullScrollView;

public class PulldownViewActivity extends Activity implements
        PullScrollView.OnTurnListener {
	private ImageView backgroundImg;
	private TableLayout tableLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frament_for);
		// tableLayout stays null until this lookup, so populateTable must run after it, and the
		// lookup must run after setContentView.
		initViews();
		populateTable();
	}
	protected void initViews() {
		backgroundImg = ((ImageView) findViewById(R.id.background_img));
		tableLayout = ((TableLayout) findViewById(R.id.table_layout));
	}

	@Override
	public void onTurn() {
	}

	public void populateTable() {
		// One LayoutParams instance is passed to every row's text view, so all rows share the same
		// centering and margins.
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Margins and padding here are raw pixels, while setTextSize(20) is interpreted in sp.
		layoutParams.leftMargin = 30;
		layoutParams.bottomMargin = 10;
		layoutParams.topMargin = 10;
		for (int i = 0; i < 30; i++) {
			TableRow tableRow = new TableRow(this);
			TextView textView = new TextView(this);
			textView.setText("Test pull down scroll view " + i);
			textView.setTextSize(20);
			textView.setPadding(15, 15, 15, 15);
			tableRow.addView(textView,layoutParams);
			// Odd indices get light gray and even ones white: row 0 is white, row 1 light gray,
			// row 2 white, and so on.
			if (i % 2 != 0) {
				tableRow.setBackgroundColor(Color.LTGRAY);
			}else{
				tableRow.setBackgroundColor(Color.WHITE);
			}
			// A final copy is needed for capture by the anonymous listener, so each row keeps its
			// own value; tapping row 7 toasts "Click item 7".
			final int index = i;
			tableRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(PulldownViewActivity.this, "Click item " + index, Toast.LENGTH_SHORT).show();	
				}
			});
			tableLayout.addView(tableRow);
		}
	}
}
