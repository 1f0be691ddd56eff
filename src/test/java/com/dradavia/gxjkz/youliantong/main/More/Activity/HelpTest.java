/*
 * Opens Help from the drawer and checks the coloured heading of the first text and of an entry in
 * the help list, along with that entry's number label. heading asserts exactly one
 * ForegroundColorSpan and returns the text under it, so an uncoloured heading, or one split over
 * two spans, fails inside heading.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import static com.dradavia.gxjkz.youliantong.main.More.Activity.SignTest.openFromDrawer;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.AppTest;
import com.dradavia.gxjkz.youliantong.R;

import org.junit.Test;

/** Help from the drawer: the texts with their coloured headings. */
public class HelpTest extends AppTest {

    private static String heading(TextView v) {
        Spanned text = (Spanned) v.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
    }

    @Test
    public void helpShowsTheTextsWithTheirHeadingsColoured() {
        HelpActivity help = openFromDrawer(newUser("123456", "求助"), R.id.menu_help, HelpActivity.class);
        assertEquals("问可", heading(view(help, R.id.one)));
        RecyclerView list = view(help, R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        // Adapter position 1 is the second entry, which is why its number label reads "2、".
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content);
        assertEquals("匹配通讯录：", heading(second));
        assertEquals("2、", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.num)).getText().toString());
    }
}
