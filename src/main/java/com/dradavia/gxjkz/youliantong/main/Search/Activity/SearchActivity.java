/*
 * Runs keyword searches for people and keeps a search history for each user. The editor's search
 * key, a tap on a history item and the filter popup all build a Bean and pass it to search().
 * search() splits the match on ';' into matchTags, which is shared with the user adapter, and
 * calls ContactRequests.findPersons; onPersons then refills persons in place. Searches run only
 * while UserPrefs reports isModifyInfo; otherwise a prompt layout is shown. History rows live in
 * SearchHistoryDao, filtered by the current user id: saveSearchHistory deletes a matching keyword
 * and inserts it again, and refreshHistory reloads the rows into historyItems. A one-shot AMap
 * location fills city for the filter popup, and onDestroy stops that client.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dradavia.gxjkz.youliantong.AppApplication;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.entity.HistoryItem;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.gxjkz.youliantong.genDao.SearchHistoryDao;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchHistoryAdapter;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchUserAdapter;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.gxjkz.youliantong.utils.HideKeyboardTouchListener;
import com.dradavia.gxjkz.youliantong.utils.KeyboardUtil;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.SimpleTextWatcher;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ContactRequests.PersonsCallback {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.lv_findUser)       //搜索出的用户列表
            ListView mLvFindUser;
    @BindView(R.id.rl_parent)       //筛选布局
            RelativeLayout rl_parent;
    @BindView(R.id.rl_showPop)
            RelativeLayout mRlShowPop;

    @BindView(R.id.mTvLeft)
    TextView mTvLeft;

    @BindView(R.id.mTvRight)
    TextView mTvRight;
    @BindView(R.id.recyclerView)       //列表
            RecyclerView recyclerView;
    @BindView(R.id.lay_history)       //列表
            LinearLayout mLayoutHistory;
    @BindView(R.id.bg_to_modify_info)       //资料不完善
            ImageView bg_to_modify_info;
    @BindView(R.id.bg_to_modify_info_layout)       //资料不完善
            RelativeLayout bg_to_modify_info_layout;
    private SearchUserAdapter userAdapter;
    /**
     * Refilled in place by refreshHistory, then the adapter is notified.
     */
    List<HistoryItem> historyItems = new ArrayList<>();  //存放在sqlite数据库中的搜索数据
    private String keyword = "";   //关键字
    /**
     * Filled by the location callback and passed to the filter popup; stays "" if no fix arrives.
     */
    private String city = "";   //城市
    /**
     * Set from the filter popup's Bean and reused by searchByFilters.
     */
    private String birthdayStart = "";   //开始年龄
    private String birthdayEnd = "";   //结束的年龄
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        // The static instance is assigned whenever the layout id is requested, and it is cleared
        // in onDestroy.
        instance = this;
        return R.layout.activity_search;
    }

    /**
     * Given to userAdapter once; search() clears and refills this same list, so it must not be
     * replaced by a new instance.
     */
    LinkedList<String> matchTags = new LinkedList<>();
    /**
     * Shared with userAdapter and indexed by the list's click position, so onPersons changes it in
     * place.
     */
    List<Findpersons.InfoBean> persons;

    @Override
    protected void initData() {
        //搜索关键字
        mEtSearch.setFocusable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new SearchHistoryAdapter(getContext(), historyItems);
        recyclerView.setAdapter(historyAdapter);
        // historyAdapter must already exist here, because refreshHistory notifies it.
        refreshHistory();
        persons = new ArrayList<>();
        userAdapter = new SearchUserAdapter(getContext(), persons, matchTags);
        mLvFindUser.setAdapter(userAdapter);
        setupListeners();
        // Location permission is requested only after both adapters are set up.
        SearchLocationPermission.requestLocationPermission(this);

    }

    private void setupListeners() {
        //清除历史记录
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_layout, null);
        historyAdapter.addFooterView(view);
        view.findViewById(R.id.clearSearchHistory).setOnClickListener(v -> {
            Toast("删除历史记录");
            SearchHistoryDao searchHistoryDao = AppApplication.getInstance().getDaoSession().getSearchHistoryDao();
            // The in-memory list is cleared at once; refreshHistory then reloads whatever rows
            // remain for this user.
            historyAdapter.historyItems.clear();
            // Only the rows stored for the current user id are deleted.
            searchHistoryDao.deleteInTx(searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.UserId.eq(UserPrefs.getInstance().getUserUid())).list());
            refreshHistory();
        });

        //搜索列表每个item的监听器
        historyAdapter.setOnItemClick(new SearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                String keyword = historyAdapter.historyItems.get(pos).getKeyword();
                SearchActivity.this.keyword=keyword;
                // A history tap searches only when the profile flag is set; otherwise the keyboard
                // is hidden and the prompt layout is shown.
                if (UserPrefs.getInstance().isModifyInfo()) {
                    bg_to_modify_info_layout.setVisibility(View.GONE);
                    mRlShowPop.setVisibility(View.GONE);
                    saveSearchHistory(keyword);
                    SearchActivity.this.keyword = keyword;
                    mEtSearch.setText(SearchActivity.this.keyword);
                    // Puts the cursor after the restored keyword.
                    mEtSearch.setSelection(keyword.length());
                    KeyboardUtil.hideKeyboard(BaseActivity.getContext(), v);
                    mLayoutHistory.setVisibility(View.GONE);
                    Bean bean = new Bean();
                    bean.setMatch(keyword);
                    search(bean);
                } else {
                    KeyboardUtil.hideKeyboard((Context) SearchActivity.this, (View) mEtSearch);
                    bg_to_modify_info_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemDelete(int pos) {
                // The item is read before removal, so the matching database row is deleted
                // afterwards.
                HistoryItem historyItem = historyAdapter.historyItems.get(pos);
                SearchHistoryDao searchHistoryDao = AppApplication.getInstance().getDaoSession().getSearchHistoryDao();
                historyAdapter.historyItems.remove(pos);
                searchHistoryDao.delete(historyItem);
                refreshHistory();
            }
        });


        //搜索界面输入框的焦点监听器
        mEtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mLayoutHistory.setVisibility(View.VISIBLE);
            } else {
                mLayoutHistory.setVisibility(View.GONE);
            }
        });

        //搜索界面输入框的文字改变监听器
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the history and hides the prompt; any other text hides
                // the history and clears the previous results.
                if (s.toString().length() == 0) {
                    mLayoutHistory.setVisibility(View.VISIBLE);
                    bg_to_modify_info_layout.setVisibility(View.GONE);
                } else {
                    mLayoutHistory.setVisibility(View.GONE);
                    userAdapter.clearResults();
                }
            }
        });

        // 搜索界面输入框，按搜索键后保存关键字并搜索
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String match = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(match)) {
                    Toast("请输入关键字");
                    // Returning true consumes the search action when the field is blank, so
                    // nothing is searched or saved.
                    return true;
                }
                if (UserPrefs.getInstance().isModifyInfo()) {
                    mRlShowPop.setVisibility(View.GONE);
                    bg_to_modify_info_layout.setVisibility(View.GONE);
                    // The separators are turned into ';' so search() splits them into tags.
                    // Example: "java, android" becomes "java,;android" after this line and
                    // "java;;android" after the next one, which splits into "java", "" and
                    // "android".
                    match = match.replaceAll(" ", ";");//替换空格
                    match = match.replaceAll(",", ";"); //替换英文逗号
                    match = match.replaceAll("，", ";"); //替换中文逗号
                    // As a regex, this matches a quote, any single character and another quote, so
                    // "'a'" becomes ";" while a lone '.' is left unchanged.
                    match = match.replaceAll("'.'", ";");
                    match = match.replaceAll("。", ";"); //替换中文句号
                    match = match.replaceAll(":", ";"); //替换英文冒号
                    match = match.replaceAll("：", ";"); //替换中文冒号

                    saveSearchHistory(match);
                    KeyboardUtil.hideKeyboard(BaseActivity.getContext(), v);
                    Bean bean = new Bean();
                    bean.setMatch(match);
                    search(bean);
                } else {
                    bg_to_modify_info_layout.setVisibility(View.VISIBLE);

                }
            }
            // Also returned after a search has started, so the default editor handling still runs.
            return false;
        });


        mLvFindUser.setOnTouchListener(new HideKeyboardTouchListener());


        //列表点击回调
        mLvFindUser.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(SearchActivity.this, CustomInterpersonalActivity.class);
            // Passes the trimmed text as typed, not the ';'-normalised match that was searched.
            intent.putExtra("keyword", mEtSearch.getText().toString().trim());
            // position indexes persons, the same list the adapter shows.
            intent.putExtra("uid", persons.get(position).getUid());
            startActivity(intent);
        });

        userAdapter.setOnHeadClickListener(cid -> {
            Intent intent = new Intent(this, FindUserMessageActivity.class);
            intent.putExtra("cid",cid);
            startActivity(intent);
        });
    }

    //封装搜索方法
    private void search(Bean bean) {
        // Tags are rebuilt for every search. "a;b" gives [a, b], "a" gives [a], and the ";" sent
        // by searchByFilters splits to an empty array, so it adds no tags.
        matchTags.clear();
        String keyword = bean.getMatch();
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.contains(";")) {
                String[] keywords = keyword.split(";");
                for (int k = 0; k < keywords.length; k++) {
                    matchTags.add(keywords[k]);
                }
            } else {
                matchTags.add(keyword);
            }
        }
        // The reply arrives in onPersons.
        ContactRequests.findPersons(bean, this);
    }

    //用当前关键字和筛选的年龄范围重新搜索
    public void searchByFilters() {
        Bean bean = new Bean();
        // An empty keyword is sent as ";", and empty birthdays are sent as "".
        bean.setMatch(TextUtils.isEmpty(keyword) ? ";" : keyword);
        bean.setBirthday1(TextUtils.isEmpty(birthdayStart) ? "" : birthdayStart);
        bean.setBirthday2(TextUtils.isEmpty(birthdayEnd) ? "" : birthdayEnd);
        search(bean);
    }

    @Override
    public void onPersons(Findpersons recommendation) {
        Log.i("关键字搜索的结果", MainActivity.gson.toJson(recommendation));
        if (UserPrefs.getInstance().isModifyInfo()) {
            bg_to_modify_info_layout.setVisibility(View.GONE);
        }

        if (recommendation.getCode() == 0) {

            // A toast appears only for an empty non-null list. A null info still clears the old
            // results.
            if (recommendation.getInfo() != null && recommendation.getInfo().size() <= 0) {
                Toast("暂无数据");
            }
            // Old results are dropped before the new ones are added, so the list never mixes two
            // searches.
            persons.clear();
            if (recommendation.getInfo() != null) {
                persons.addAll(recommendation.getInfo());
            }
            userAdapter.notifyDataSetChanged();
        } else {
            Toast("查询失败");
        }

    }


    @OnClick({R.id.back, R.id.search_shaixuan, R.id.left, R.id.right,R.id.bg_to_modify_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back first closes the edit-profile popup if it is showing, and only otherwise
                // finishes the activity.
                if (mRlShowPop.getVisibility() == View.VISIBLE) {
                    mRlShowPop.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            case R.id.search_shaixuan:
                //当筛选界面显示时虚拟键盘也显示，因此隐藏虚拟键盘
                KeyboardUtil.hideKeyboard((Context) SearchActivity.this, (View) mEtSearch);
                PopupHelper.showFilterPop(SearchActivity.this, city, rl_parent, bean -> {
                    boolean isModifyInfo = UserPrefs.getInstance().isModifyInfo();
                    // Raw text, not trimmed or normalised.
                    String match = mEtSearch.getText().toString();
                    //添加筛选界面上选择的年龄范围
                    birthdayStart = bean.getBirthday1();
                    // The birthday range is stored even when the search is then blocked by the
                    // profile check.
                    birthdayEnd = bean.getBirthday2();
                    if (isModifyInfo) {
                        bg_to_modify_info_layout.setVisibility(View.GONE);
                        Log.i("筛选的终极结果", (TextUtils.isEmpty(match) ? "" : match + ";") + bean.getMatch());
                        // Typed text and popup match are joined with ';': text "java" with popup
                        // match "x" gives "java;x", and empty text gives just "x".
                        String i = (TextUtils.isEmpty(match) ? "" : match + ";") + bean.getMatch();
                        // Stored so that searchByFilters reuses the combined match.
                        keyword = i;
                        bean.setMatch(i);
                        // The popup's Bean is searched, so its birthday range travels with the
                        // match.
                        search(bean);
                        if (!TextUtils.isEmpty(i)) {
                            saveSearchHistory(i);
                        }
                        mLayoutHistory.setVisibility(View.GONE);
                    } else {
                        bg_to_modify_info_layout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.left:  //弹出框“取消”按钮
                mRlShowPop.setVisibility(View.GONE);  //弹出框“左”按钮
                break;
            case R.id.right:   //弹出框“直接修改”按钮
                mRlShowPop.setVisibility(View.GONE);
                //去修改资料界面
                ToActivityUtil.toActivity(this,EditPersonalDataBySearchActivity.class);

                break;
            case R.id.bg_to_modify_info:
                KeyboardUtil.hideKeyboard((Context) SearchActivity.this, (View) mEtSearch);
                // Shows the popup whose right button opens the profile editor.
                mRlShowPop.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //保存搜索历史
    private void saveSearchHistory(String match) {
        HistoryItem item;
        SearchHistoryDao searchHistoryDao = AppApplication.getInstance().getDaoSession().getSearchHistoryDao();
        // Only rows for the current user id are checked for duplicates.
        List<HistoryItem> searchHistoryDaoList = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.UserId.eq(UserPrefs.getInstance().getUserUid())).list();
        if (searchHistoryDaoList != null) {
            for (int i = 0; i < searchHistoryDaoList.size(); i++) {
                // An existing entry with the same keyword is removed from the adapter list and the
                // database, so saving again leaves one copy.
                if (match.equals(searchHistoryDaoList.get(i).getKeyword())) {
                    historyAdapter.historyItems.remove(i);
                    searchHistoryDao.delete(searchHistoryDaoList.get(i));
                }
            }
        }
        item = new HistoryItem();
        item.setKeyword(match);
        item.setUserId(UserPrefs.getInstance().getUserUid());
        // Records the save time in milliseconds.
        item.setTime(System.currentTimeMillis());
        searchHistoryDao.insert(item);
        refreshHistory();
    }

    //刷新历史
    private void refreshHistory() {
        List<HistoryItem> historyItemList = AppApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.UserId.eq(UserPrefs.getInstance().getUserUid())).list();
        if (historyItemList != null) {
            historyItems.clear();
            // Reversed so that the last row returned by the query is shown at the top of the
            // history.
            Collections.reverse(historyItemList);
            historyItems.addAll(historyItemList);
            historyAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer SearchActivity's reference survives.
        if (instance == this) {
            instance = null;
        }
        // The client exists only if startLocation ran.
        if (this.locationClient != null) {
            // 停止定位
            this.locationClient.stopLocation();
            this.locationClient.onDestroy();
        }
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocation() {
        this.locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //定位模式可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single fix, so the listener is expected to run once per startLocation call.
        locationOption.setOnceLocation(true);

        this.locationClient.setLocationOption(locationOption);

        locationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                if (0 == aMapLocation.getErrorCode()) {
                    // Only a fix with error code 0 updates city, and a missing city name becomes
                    // "".
                    city = TextUtils.isEmpty(aMapLocation.getCity()) ? "" : aMapLocation.getCity();
                    String coutry = aMapLocation.getCountry();
                    String province = aMapLocation.getProvince();
                    String district = aMapLocation.getDistrict();  //地区的街道信息
                    com.zaaach.citypicker.utils.StringUtils.extractLocation(city, district);
                    Log.i("-=-=-=-=", "\r\n---------city:" + city + "\r\n---------district:" + district + "\r\n" +
                            "---------country:" + coutry + "\r\n---------province:" + province);
                } else {
                    Log.i("-=-=-=-=", "定位失败");
                }
            }
        });
        locationClient.startLocation();
    }

    private AMapLocationClient locationClient;

    /**
     * Each call builds and starts a new client and replaces the field.
     */
    void startLocation() {
        initLocation();
    }

    /**
     * Set in getLayoutId and cleared in onDestroy, so it may be null outside that span.
     */
    static SearchActivity instance;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission result is handed to SearchLocationPermission along with this activity.
        SearchLocationPermission.onRequestPermissionsResult( SearchActivity.this, requestCode,grantResults);
    }
}
