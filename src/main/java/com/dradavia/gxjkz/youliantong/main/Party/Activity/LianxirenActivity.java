/*
 * Shows the contacts stored in the local MobileContact table as a list with a letter side bar and
 * a keyword search. onCreate inflates the layout, finds the views, registers the listeners, then
 * loads the contacts. The listeners use adapter and contacts only when events fire, which is after
 * setupContacts has filled them. Typing filters the full list again through ContactUtils, and
 * tapping a row shows that contact's raw name in a toast.
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.ContactEntity;
import com.dradavia.gxjkz.youliantong.bean.ContactInfo;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.customView.SearchEditText;
import com.dradavia.gxjkz.youliantong.entity.MobileContact;
import com.dradavia.gxjkz.youliantong.main.Contacts.Adapter.ContactInfoAdapter;
import com.dradavia.gxjkz.youliantong.utils.ContactUtils;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class LianxirenActivity extends Activity {

    /**
     * When true, each change to the search text is also shown as a toast.
     */
    private static boolean debugToast = false;
    private SearchEditText searchEdit;
    private TextView       letterDialog;
    private IndexSideBar   indexSideBar;
    private ListView       contactsListView;

    private ContactInfoAdapter adapter;
    /**
     * The full converted list; the adapter may show a filtered subset, so every search starts
     * again from this list.
     */
    private List<ContactInfo>  contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianxiren_activity);
        bindViews();
        bindListeners();
        // Runs last, yet the listeners already registered work because they read adapter only when
        // the user acts.
        setupContacts();
    }

    private void bindViews() {
        searchEdit = (SearchEditText) findViewById(R.id.et_contacts_search);
        letterDialog = (TextView) findViewById(R.id.tv_letter_dialog);
        indexSideBar = (IndexSideBar) findViewById(R.id.sb_index_letter);
        contactsListView = (ListView) findViewById(R.id.lv_contacts);
    }

    private void bindListeners() {
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the adapter's current, possibly filtered, list, so the item
                // comes from the adapter rather than from contacts.
                ContactInfo contact = (ContactInfo) adapter.getItem(position);
                Toast.makeText(LianxirenActivity.this, contact.getRawName(), Toast.LENGTH_SHORT).show();
            }
        });

        indexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                letterDialog.setText(letter);
                letterDialog.setVisibility(View.VISIBLE);
                // -1 means no entry under that letter, so the list is not scrolled.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    contactsListView.setSelection(position);
                }
            }

            @Override
            public void onTouchReleased() {
                letterDialog.setVisibility(View.GONE);
            }
        });

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters the full list, not the last result, so deleting characters
                // brings entries back.
                List<ContactInfo> filteredContacts = ContactUtils.filterByKeyword(s.toString(),contacts);
                adapter.setContacts(filteredContacts);
                if (debugToast) {
                    Toast.makeText(LianxirenActivity.this, s.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupContacts() {
        // 手机通讯录：同步通讯录时存入本地的联系人表
        ArrayList<ContactEntity> phoneBook = new ArrayList<>();
        // Reads every row once in onCreate; rows stored later appear only when the screen is
        // created again.
        for (MobileContact row : AppApplication.getInstance().getDaoSession().getMobileContactsDao().queryBuilder().list()) {
            ContactEntity entity = new ContactEntity();
            entity.setName(row.getName());
            entity.setTel(row.getTel());
            phoneBook.add(entity);
        }
        // The letters are taken from the converted list, so the side bar matches what the adapter
        // shows.
        contacts = ContactUtils.convertToContactInfos(phoneBook);
        List<String> letters = ContactUtils.getSortLetterList(contacts);
        indexSideBar.setLetters(letters, false);
        adapter = new ContactInfoAdapter(this, contacts);
        contactsListView.setAdapter(adapter);
    }
}
