/*
 * Builds a letter index from a contact list and links it to a RecyclerView LinearLayoutManager.
 * setSourceData records the position of the first contact under each letter and passes the letters
 * to the base side bar. Touch callbacks show the touched letter in an optional overlay TextView
 * and scroll to that recorded position. Releasing the touch hides the overlay. The setters return
 * this for chaining, and realIndex is read only in setSourceData, so set it before calling that
 * method.
 */
package com.dradavia.gxjkz.youliantong.customView.Index;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dradavia.gxjkz.youliantong.bean.ContactsBean;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.utils.PinyinFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * An index side bar fed with the contact list itself: touching a letter shows it in the overlay
 * text and scrolls the list to the first contact under it.
 */
public class IndexBar extends IndexSideBar {

    private TextView overlayText;
    private boolean realIndex;
    private LinearLayoutManager layoutManager;
    /**
     * Maps each letter to the index of its first contact in the list passed to setSourceData.
     * Scrolling lands there, so it matches a group start only when that list is sorted by letter.
     */
    private final Map<String, Integer> firstPositions = new HashMap<>();

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchLetterListener(new OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                if (overlayText != null) {
                    overlayText.setText(letter);
                    overlayText.setVisibility(View.VISIBLE);
                }
                // A letter with no contacts has no entry here, so touching it only updates the
                // overlay.
                Integer position = firstPositions.get(letter);
                if (position != null && layoutManager != null) {
                    // Offset 0 puts that contact at the top edge instead of merely scrolling it
                    // into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onTouchReleased() {
                if (overlayText != null) {
                    overlayText.setVisibility(View.GONE);
                }
            }
        });
    }

    public IndexBar setOverlayText(TextView overlayText) {
        this.overlayText = overlayText;
        return this;
    }

    /**
     * @param realIndex show only the letters the contacts start with, not the whole alphabet
     */
    public IndexBar setRealIndex(boolean realIndex) {
        this.realIndex = realIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceData(List<ContactsBean> contacts) {
        // Cleared so that positions from a previous list do not linger.
        firstPositions.clear();
        // The TreeSet keeps letters unique and in natural order, in which "#" sorts before "A".
        TreeSet<String> present = new TreeSet<>();
        for (int i = 0; i < contacts.size(); i++) {
            String name = contacts.get(i).getName();
            // Only the first character goes through PinyinFormatter; an empty name skips it.
            String letter = TextUtils.isEmpty(name) ? "" : PinyinFormatter.format(name.substring(0, 1), 66);
            if (TextUtils.isEmpty(letter)) {
                // Fallback for when the formatter returns nothing: an ASCII letter is kept after
                // upper-casing, and anything else, including an empty name, becomes "#". For
                // example, "bob" gives "B" and "3x" gives "#".
                char c = TextUtils.isEmpty(name) ? '#' : Character.toUpperCase(name.charAt(0));
                letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            }
            present.add(letter);
            // Only the first index per letter is kept, so later contacts with the same letter do
            // not move the scroll target.
            if (!firstPositions.containsKey(letter)) {
                firstPositions.put(letter, i);
            }
        }
        List<String> letters = new ArrayList<>(present);
        // Moves "#" from the front to the end; for example, [#, A, C] becomes [A, C, #].
        if (letters.remove("#")) {
            letters.add("#");
        }
        // Letters are handed over in their final order, with !realIndex as the flag that
        // IndexSideBar.setLetters receives.
        setLetters(letters, !realIndex);
        return this;
    }
}
