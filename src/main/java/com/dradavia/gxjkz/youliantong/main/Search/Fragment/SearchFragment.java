/*
 * Shows a keyword search screen with a history panel above a user result list. initView loads the
 * semicolon-separated history string from UserPrefs, drops repeats and hands the rest to the
 * history adapter. setupListeners then wires the edit box, the history rows and the result list. A
 * keyword that is typed or picked from history is prepended to the stored string. Results arrive
 * through onPersons, which fires one findUser lookup per uid; each onUserFound reply copies name
 * and photo into findResult by uid and reloads persons, the list the result adapter shows.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.gxjkz.youliantong.entity.HistoryItem;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.InterpersonalActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchHistoryAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchUserAdapter;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchFragment extends BaseFragment implements ContactRequests.PersonsCallback, YltApi.FindUserCallback {
    /**
     * Shared Gson instance, used here only to log callback payloads as JSON.
     */
    private static final Gson gson = new Gson();
    private View rootView4;
    private RecyclerView recyclerView;//历史记录栏
    private LinearLayout historyLayout;
    public EditText searchEdit;
    /**
     * Raw history entries in stored order, newest first, with repeats kept.
     */
    List<String> historyItems = new ArrayList<>();
    /**
     * Keeps the first occurrence of each keyword, so a repeated keyword stays at its newest
     * position.
     */
    List<String> uniqueHistory = new ArrayList<>();//去掉重复项后的历史记录
    private SearchHistoryAdapter historyAdapter;//历史记录适配器
    SearchUserAdapter resultAdapter;//用户列表搜索结果的列表的适配器
    private ListView resultList;//搜索用户结果的列表
    /**
     * Passed to resultAdapter and afterwards only cleared and refilled, never reassigned; result
     * clicks index into it by position.
     */
    List<Findpersons.InfoBean> persons;//通过关键字chaxun
    String keyword = "";
    /**
     * Passed to resultAdapter as its third list; onUserFound clears it and refills it from
     * resultDisplay.
     */
    LinkedList<String> historyDisplay = new LinkedList<>();
    LinkedList<String> resultDisplay = new LinkedList<>();
    /**
     * Latest keyword-search response; onUserFound writes looked-up names and photos into its
     * entries.
     */
    Findpersons findResult;

    @Override
    protected View createContentView() {
        // Views are looked up by id here; initView and setupListeners use all four, so each id
        // must exist in fragment_search.
        rootView4 = View.inflate(getContext(), R.layout.fragment_search, null);
        searchEdit = rootView4.findViewById(R.id.search);
        recyclerView = rootView4.findViewById(R.id.recyclerView);
        historyLayout = rootView4.findViewById(R.id.searchHistoryLayout);//历史记录栏
        resultList = (ListView) rootView4.findViewById(R.id.findUserList);//搜索结果的列表
        return rootView4;
    }

    @Override
    protected void initView() {
        // Example: a stored value "b;a;b" splits into historyItems [b, a, b] and uniqueHistory [b,
        // a].
        String history = UserPrefs.getInstance().getHistory();
        // An empty or missing string leaves both lists empty, so the history panel starts with
        // only its footer row.
        if (!TextUtils.isEmpty(history)) {
            String[] split = history.split(";");
            for (int i = 0; i < split.length; i++) {
                historyItems.add(split[i]);
            }
            for (String s : historyItems) {
                if (!uniqueHistory.contains(s)) {
                    uniqueHistory.add(s);
                }
            }
        }

        // Wraps each distinct keyword in a HistoryItem, the type the history adapter displays.
        List<HistoryItem> shownHistory = new ArrayList<>();
        for (String s : uniqueHistory) {
            HistoryItem item = new HistoryItem();
            item.setKeyword(s);
            shownHistory.add(item);
        }
        historyAdapter = new SearchHistoryAdapter(getContext(), shownHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(historyAdapter);
        //搜索结果的列表初始化
        persons = new ArrayList<>();
        resultAdapter = new SearchUserAdapter(AppContextUtils.getAppContext(), persons, historyDisplay);
        resultList.setAdapter(resultAdapter);


        // Listeners are attached last because they use historyAdapter and resultAdapter, which are
        // created above.
        setupListeners();
    }

    private void setupListeners() {
        // 历史记录监听器
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_layout, null);
        historyAdapter.addFooterView(inflate);
        inflate.findViewById(R.id.clearSearchHistory).setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                showToast("删除历史记录");
                // Clears the stored string and the lists filled in initView.
                UserPrefs.getInstance().setHistory("");
                historyItems.clear();
                uniqueHistory.clear();
                // The adapter's own item list must be cleared as well, because it was built from
                // shownHistory and not from the two lists above.
                historyAdapter.historyItems.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });

        historyAdapter.setOnItemClick(new SearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The keyword is read from the adapter's item list, which matches the rows
                // currently on screen.
                String clicked = historyAdapter.historyItems.get(position).getKeyword();
                String oldhistory = UserPrefs.getInstance().getHistory();
                String newhistory = "";

                // Prepending keeps the newest entry first; an empty store avoids a leading
                // separator, so "x" followed by "y" gives "y;x".
                if (TextUtils.isEmpty(oldhistory)) {
                    newhistory = clicked;
                } else {
                    newhistory = clicked + ";" + oldhistory;
                }
                UserPrefs.getInstance().setHistory(newhistory);
                searchEdit.setText(clicked);

                // Moves the cursor to the end of the inserted keyword.
                searchEdit.setSelection(clicked.length());
                KeyboardUtil.hideKeyboard(getContext(), view);

                historyLayout.setVisibility(View.GONE);
                onKeywordSelected(clicked);
            }

            @Override
            public void onItemDelete(int position) {

                // Rebuilds the stored string without the entry at position. Example: "a;b;c" with
                // position 1 walks backwards collecting [c, a], and the prepend loop yields
                // "a;c;". The trailing separator adds no entry when split again, since
                // String.split drops trailing empty strings.
                String history = UserPrefs.getInstance().getHistory();
                String[] split = history.split(";");
                List list = new ArrayList<String>();

                for (int i = split.length - 1; i >= 0; i--) {
                    if (position != i) { //如果相同则丢弃它
                        list.add(split[i]);
                    }
                }
                String lastData = "";//删除单个item后剩下的数据
                if (list.size() == 0) {
                    UserPrefs.getInstance().setHistory(lastData);
                } else if (list.size() == 1) {
                    // A single remaining entry is stored without any separator.
                    lastData = (String) list.get(0);
                } else if (list.size() > 1) {
                    for (int j = 0; j < list.size(); j++) {
                        lastData = list.get(j) + ";" + lastData;
                    }
                }
                UserPrefs.getInstance().setHistory(lastData);
                Log.i("删除单个记录之后的数据", lastData);
            }
        });
        //搜索编辑框监听器
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus alone toggles the panel; the text watcher below hides it again while text
                // is present.
                if (b) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text hides the history and empties the previous results, so old
                // rows never sit beside an edited keyword.
                if (s.toString().length() == 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    resultAdapter.clearResults();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; every other action falls through
                // to false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchkeyword = searchEdit.getText().toString().trim();
                    // A keyword containing ';' is refused because ';' separates stored history
                    // entries, so it would come back as several entries.
                    if (TextUtils.isEmpty(searchkeyword) || searchkeyword.contains(";")) {
                        showToast("请输入关键字");
                        // Returning true marks the rejected action as handled.
                        return true;
                    }


                    // Same prepend as for a history click; repeats are stored again and removed
                    // only when the history is next loaded.
                    String oldhistory = UserPrefs.getInstance().getHistory();
                    String newhistory = "";
                    if (TextUtils.isEmpty(oldhistory)) {
                        newhistory = searchkeyword;
                    } else {
                        newhistory = searchkeyword + ";" + oldhistory;
                    }
                    //更新关键词
                    UserPrefs.getInstance().setHistory(newhistory);
                    KeyboardUtil.hideKeyboard(getContext(), v);
                    onKeywordSelected(searchkeyword);
                }
                // Returning false for an accepted search lets the default editor handling run as
                // well.
                return false;
            }
        });
        resultList.setOnTouchListener(new View.OnTouchListener() { // 结果列表
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on the first touch of the list; returning false leaves
                // scrolling and item clicks to the list itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KeyboardUtil.hideKeyboard(getContext(), v);
                        break;
                }
                return false;
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(getContext(), InterpersonalActivity.class);
                // position indexes persons, the same list the adapter shows, so it is valid only
                // while the two agree.
                intent.putExtra("uid", persons.get(position).getUid());
                startActivity(intent);
            }
        });

    }

    private void onKeywordSelected(final String keyword) {

    }

    @OnClick(R.id.showLeftDrawLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.showLeftDrawLayout:
                // Posts an empty EventMessage under code 18030700; SecondFragment posts the same
                // code from its avatar click.
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
        }
    }


    @Override
    public void onPersons(Findpersons result) {
        //通过关键字获取到的列表
        Log.i("关键字搜索的结果", gson.toJson(result));
        // Code 0 is the success case; any other code only shows a failure toast and keeps the
        // previous results.
        if (result.getCode() == 0) {
            persons.clear();
            // A null info list clears the results on screen and returns, so no lookups run.
            if (result.getInfo() == null) {
                resultAdapter.notifyDataSetChanged();
                showToast("暂无数据");
                return;
            }
            // An empty list still falls through: nothing is added and the loop below makes no
            // calls.
            if (result.getInfo() != null && result.getInfo().size() <= 0) {
                showToast("暂无数据");
            }
            persons.addAll(result.getInfo());
            // Kept for onUserFound, which needs the whole response to match replies by uid.
            findResult = result;
            // Sends one findUser request per result; with n results onUserFound can run up to n
            // times, refreshing the list each time.
            for (int i = 0; i < result.getInfo().size(); i++) {
                Log.i("-=-=-=-=-", "调用接口次数");
                YltApi.findUser(result.getInfo().get(i).getUid(), this);
            }
        } else {
            showToast("查询失败");
        }
    }


    @Override
    public void onUserFound(FindUser user) {
        //通过uid查询用户详情的回调
        Log.i("通过uid查询用户详情的回调", gson.toJson(user));
        // A reply may carry several users; each one is compared with every result by uid.
        if (user.getInfo() != null) {
            for (int m = 0; m < user.getInfo().size(); m++) {
                Log.e("-----userMessage", user.getInfo().get(m).getName() + " " + user.getInfo().get(m).getUid());
                for (int i = 0; i < findResult.getInfo().size(); i++) {
                    if (user.getInfo().get(m).getUid().equals(findResult.getInfo().get(i).getUid())) {
                        findResult.getInfo().get(i).setName(user.getInfo().get(m).getName());
                        // The portrait field is cast to String, so a non-String value here throws
                        // ClassCastException.
                        findResult.getInfo().get(i).setPortrait_photo((String) user.getInfo().get(m).getPortrait_photo());
                    }
                }
            }
        }
        // The list is rebuilt after every reply, so names and photos fill in one by one as lookups
        // return.
        persons.clear();
        persons.addAll(findResult.getInfo());
        // historyDisplay is cleared and refilled in place rather than replaced, because
        // resultAdapter received this same list.
        historyDisplay.clear();
        historyDisplay.addAll(resultDisplay);
        resultAdapter.notifyDataSetChanged();
    }

}
