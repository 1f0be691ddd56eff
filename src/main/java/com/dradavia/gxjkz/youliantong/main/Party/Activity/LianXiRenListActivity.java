/*
 * Lets the user pick several contacts from a server-fetched list and returns their names and phone
 * numbers to the caller. initData shows any names passed in, requests the list through YltApi with
 * this activity as the callback, and wires the listeners. onFindList stores a successful response,
 * and showContacts sorts it, gives the side bar its letters and builds the adapter. Each item
 * click toggles a position in the adapter's selectedPositions and rebuilds both result strings
 * from scratch. The save button returns them with result code -1 (RESULT_OK).
 */
package com.dradavia.gxjkz.youliantong.main.Party.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.GetAllFind;
import com.dradavia.gxjkz.youliantong.customView.IndexSideBar;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Party.Adapter.ContactListAdapter;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.FindListSorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LianXiRenListActivity extends BaseActivity implements YltApi.GetAllFindCallback {

    @BindView(R.id.sb_index_letter)
    public IndexSideBar mIndexSideBar;
    @BindView(R.id.tv_letter_dialog)
    public TextView mLetterDialogTv;
    @BindView(R.id.lv_contacts)
    public ListView mContactsLv;
    @BindView(R.id.yuyuliebiao)
    public TextView yuyuliebiao;
    /**
     * contactResult keeps the raw response; sortedResult is the sorted copy the adapter shows, so
     * list positions index into sortedResult.getInfo().
     */
    private GetAllFind contactResult = new GetAllFind();
    private GetAllFind sortedResult = new GetAllFind();
    ContactListAdapter adapter;
    @BindView(R.id.fanhui)
    RelativeLayout mRlBack;
    @BindView(R.id.queding)
    RelativeLayout mRlSave;
    /**
     * Each selected name is followed by ";" and each phone by ","; an empty string means no
     * contact is selected.
     */
    String selectedNames = "";
    String selectedPhones = "";
    List<GetAllFind.InfoBean> contactBeans = new ArrayList<>();
    List<Map<String, String>> contactMaps = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lianxirenlist;
    }

    @Override
    protected void initData() {
        final String name = getIntent().getStringExtra("uname");
        if (!TextUtils.isEmpty(name)) {
            yuyuliebiao.setText(name);
        }

        // The response arrives later in onFindList, so listeners are bound while adapter is still
        // null.
        YltApi.getFindList((YltApi.GetAllFindCallback) this);
        bindListeners();
    }

    @Override
    public void onFindList(GetAllFind findResult) {
        // Only code 0 fills the list; any other code leaves it empty with no message.
        if (findResult.getCode()==0){
            this.contactResult = findResult;
            showContacts();
        }
    }
    private void bindListeners() {
        mContactsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedNames = "";
                selectedPhones = "";
                // A position already selected is removed by its index i in the list; otherwise it
                // is appended, so the strings follow click order.
                if (adapter.selectedPositions.contains(position)) {
                    for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                        if (adapter.selectedPositions.get(i) == position) {
                            adapter.selectedPositions.remove(i);
                        }
                    }
                } else {
                    adapter.selectedPositions.add(position);
                }
                adapter.notifyDataSetChanged();
                // Rebuilt over all selected positions. Example: selecting A (tel 111) then B (tel
                // 222) gives names "A;B;" and phones "111,222,".
                for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                    GetAllFind.InfoBean selectContact = (GetAllFind.InfoBean) adapter.getItem(adapter.selectedPositions.get(i));
                    selectedNames = selectedNames + selectContact.getName().toString() + ";";
                    selectedPhones = selectedPhones + selectContact.getTel().toString() + ",";
                    Log.e("mEtPhone", selectedPhones);
                }
                yuyuliebiao.setText(selectedNames);
            }
        });

        mIndexSideBar.setOnTouchLetterListener(new IndexSideBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                mLetterDialogTv.setText(letter);
                mLetterDialogTv.setVisibility(View.VISIBLE);
                // The side bar can be touched before the response arrives, when adapter is still
                // null.
                if (adapter != null) {
                    // -1 means no contact sorts under that letter, so the list stays where it is.
                    int position = adapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        mContactsLv.setSelection(position);
                    }
                }
            }

            @Override
            public void onTouchReleased() {
                mLetterDialogTv.setVisibility(View.GONE);
            }
        });

        mRlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, tapping save does nothing and the screen stays open.
                if (selectedPhones.equals("") || selectedNames.equals("")) {
                } else {
                    Intent data = new Intent();
                    data.putExtra("name", selectedNames);
                    // substring drops the trailing comma, so "111,222," becomes "111,222"; the
                    // names keep their final ";". The caller reads the extras named "name" and
                    // "mEtPhone".
                    data.putExtra("mEtPhone", selectedPhones.substring(0, selectedPhones.length() - 1));
                    setResult(-1, data);
                    finish();
                }
            }
        });
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showContacts() {
        // Sorting comes first so the side bar letters and the adapter's positions come from the
        // same ordered list.
        sortedResult = FindListSorter.prepareSortedInfo(contactResult);
        List<String> letterList = FindListSorter.getSortLetterList(sortedResult);
        mIndexSideBar.setLetters(letterList, false);

        adapter = new ContactListAdapter(getActivity(), sortedResult.getInfo());
        mContactsLv.setAdapter(adapter);
    }
}
