/*
 * Builds the expert home screen: a pull-to-refresh page with a grid of consulting categories and a
 * list of recommended experts, plus a top-right menu. The first load and every pull-to-refresh
 * post message 0 to handler, which calls loadMasters; the tap on the refresh text calls
 * loadMasters directly. loadMasters fills masters from MasterApi and then showMasters rebuilds the
 * expert rows from that list. onResume asks MasterApi for the user's own expert record and swaps
 * the first popTitles entry to match; OnViewClicked reads popTitles when the menu is opened, so
 * the menu shows whatever onResume last wrote.
 */
package com.dradavia.gxjkz.youliantong.main.More.Activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradavia.gxjkz.youliantong.IM.MasterChatActivity;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.MasterListBean;
import com.dradavia.gxjkz.youliantong.bean.MasterSelfInfoBean;
import com.dradavia.gxjkz.youliantong.customView.CustomExpandableListView;
import com.dradavia.gxjkz.youliantong.customView.ShowPopRightTop;
import com.dradavia.gxjkz.youliantong.main.Base.BaseActivity;
import com.dradavia.gxjkz.youliantong.main.More.Adapter.MasterIndustryAdapter;
import com.dradavia.youliantong.network.MasterApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人
 */
public class MasterActivity extends BaseActivity {
    @BindView(R.id.showPop)
    RelativeLayout mRlShowPop;
    @BindView(R.id.layout_recommend)
    LinearLayout mLyRecommend;
    @BindView(R.id.layout_add)
    LinearLayout mLayoutAdd;
    @BindView(R.id.refresh)
    TextView mTvRefresh;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.expandableList)
    CustomExpandableListView expandableList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Titles for the top-right menu; OnViewClicked matches taps by title text, so onResume can
     * swap entries without touching the click code.
     */
    List<String> popTitles = new ArrayList<>();
    /**
     * Filled by loadMasters and read by showMasters; cleared and refilled in place on each load
     * rather than replaced.
     */
    List<MasterListBean.InfoBean> masters = new ArrayList<>();

    /**
     * Kept in parallel with industryIcons: index i in both lists describes the same grid cell, so
     * the two must always grow together.
     */
    private List<String> industryNames = new ArrayList<>();
    private List<Integer> industryIcons = new ArrayList<>();

    /**
     * Set in onDestroy so a recommend-list response that arrives after the screen is gone stops
     * before touching views.
     */
    boolean destroyed = false;

    /**
     * Message 0 is the only case handled; it runs loadMasters on the thread that owns the handler,
     * which both initData and the refresh listener rely on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadMasters();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master;
    }

    @Override
    protected void initData() {
        // Starts the network load before the grid is built; the response is delivered through
        // loadMasters' callback, so it does not wait on the rest of initData.
        handler.sendEmptyMessage(0);

        // Cleared first so a repeated initData leaves the same entries. onResume may later replace
        // "申请达人" with "我的详情"; "咨询记录" opens the consultation history.
        popTitles.clear();
        popTitles.add("申请达人");
        popTitles.add("咨询记录");

        // Each name is added together with its icon so the adapter can pair them by position; for
        // example index 0 pairs "就业咨询" with icon_jiuyezixun.
        industryNames.add("就业咨询");
        industryIcons.add(R.mipmap.icon_jiuyezixun);
        industryNames.add("考研咨询");
        industryIcons.add(R.mipmap.icon_kaiyanzixun);
        industryNames.add("考公咨询");
        industryIcons.add(R.mipmap.icon_kaogongzixun);
        industryNames.add("数学达人");
        industryIcons.add(R.mipmap.icon_shuxuedaren);
        industryNames.add("寻医问药");
        industryIcons.add(R.mipmap.icon_xueyiwenyao);
        industryNames.add("创业咨询");
        industryIcons.add(R.mipmap.icon_chuanguezixun);
        industryNames.add("心理咨询");
        industryIcons.add(R.mipmap.icon_xinlizixun);
        industryNames.add("恋爱咨询");
        industryIcons.add(R.mipmap.icon_lianaizixun);
        industryNames.add("金融理财");
        industryIcons.add(R.mipmap.icon_jinronglicai);
        industryNames.add("财务会计");
        industryIcons.add(R.mipmap.icon_caiwukuaiji);
        industryNames.add("驾校咨询");
        industryIcons.add(R.mipmap.icon_jingyingguanli);
        industryNames.add("法律咨询");
        industryIcons.add(R.mipmap.icon_falvzixun);
        industryNames.add("互联网");
        industryIcons.add(R.mipmap.icon_wulianwang);
        industryNames.add("数码达人");
        industryIcons.add(R.mipmap.icon_shumadaren);
        industryNames.add("美食达人");
        industryIcons.add(R.mipmap.icon_meishidaren);
        industryNames.add("美妆达人");
        industryIcons.add(R.mipmap.icon_meizhuangdaren);
        industryNames.add("运动健身");
        industryIcons.add(R.mipmap.icon_yundongjianshen);
        industryNames.add("车辆维修");
        industryIcons.add(R.mipmap.icon_cheliangweixiu);
        industryNames.add("装修装饰");
        industryIcons.add(R.mipmap.icon_zhuangxiuzhuangshi);
        industryNames.add("租房达人");
        industryIcons.add(R.mipmap.icon_zufangdaren);

        // Must run after both industry lists are filled, since the adapter is created from them
        // here.
        setupViews();

        // Posted to the ScrollView's queue so the scroll happens after layout.
        scrollToTop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * The callback finishes the pull-to-refresh animation, replaces masters with the new list and
     * rebuilds the rows.
     */
    private void loadMasters() {
        MasterApi.getRecommendList(new MasterApi.RecommendListCallback() {
            @Override
            public void onRecommendListLoaded(List<MasterListBean.InfoBean> masterList) {
                // refreshLayout can be null by the time the response arrives, because unbind sets
                // bound fields to null.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(); // 结束刷新
                }

                masters.clear();
                masters.addAll(masterList);
                // Same reason as the refreshLayout check; without a container there is nowhere to
                // add rows.
                if (mLayoutAdd == null) return;
                // Old rows are removed first so a reload does not stack: loading 3 experts twice
                // would otherwise show 6 rows.
                mLayoutAdd.removeAllViews();
                showMasters();
            }
        });
    }

    /**
     * Inflates one row per expert into mLayoutAdd and wires its two click targets; callers must
     * have emptied mLayoutAdd first.
     */
    private void showMasters() {
        if (destroyed) return;

        // An empty result hides the whole recommend section instead of showing an empty header.
        if (masters == null || masters.size() == 0) {
            mLyRecommend.setVisibility(View.GONE);
        } else {
            mLyRecommend.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < masters.size(); i++) {
            @SuppressLint("InflateParams") final MasterListBean.InfoBean bean = masters.get(i);
            View view = LayoutInflater.from(MasterActivity.this).inflate(R.layout.add_recommend_item, null);
            final ImageView photoView = view.findViewById(R.id.image);
            TextView nameView = view.findViewById(R.id.name);
            TextView moneyView = view.findViewById(R.id.money);
            TextView descView = view.findViewById(R.id.desc);
            TextView peopleNumView = view.findViewById(R.id.people_num);
            TextView commentView = view.findViewById(R.id.comment);
            TextView consultView = view.findViewById(R.id.consult);
            TextView zanView = view.findViewById(R.id.zan);
            TextView caiView = view.findViewById(R.id.cai);
            TextView allTimeView = view.findViewById(R.id.all_time);
            LinearLayout layout = view.findViewById(R.id.layout);

            // The setResource override draws the loaded bitmap as a circle instead of setting it
            // as it is. An empty photo leaves only the base path. The picture host is the setting
            // ylt.image.url.
            Glide.with(MasterActivity.this)
                    .load(System.getProperty("ylt.image.url", "http://headpic.example/") + (TextUtils.isEmpty(bean.getPhoto()) ? "" : bean.getPhoto())).asBitmap()
                    .placeholder(R.mipmap.icon_logo)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(photoView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(MasterActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            photoView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            nameView.setText(bean.getName());
            // Concatenating with "" turns the value into text; if the getter returns an int,
            // setText(int) would be treated as a string resource id instead.
            moneyView.setText(bean.getPrice() + "");
            descView.setText(bean.getIndustry());
            peopleNumView.setText(bean.getAccess() + "");
            zanView.setText(bean.getPraise() + "");
            caiView.setText(bean.getCritique() + "");
            allTimeView.setText(TextUtils.isEmpty(bean.getPermins()) ? "" : bean.getPermins());

            if (!UserPrefs.getInstance().getUserUid().equals(bean.getUid())) { //自己的达人展示不需要请他咨询
                consultView.setVisibility(View.VISIBLE);
            } else {
                consultView.setVisibility(View.GONE);
            }
            // Opens the chat with this expert; the "master" entry depends on the flag that
            // onResume writes into UserPrefs, so it reflects the last self-info response.
            consultView.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("to_user", bean.getUid());
                params.put("name", bean.getName());
                params.put("master", UserPrefs.getInstance().isMySelfIsMaster() ?
                        "master->master" : "common->master"); // {master->master} 作为达人去给另一个达人发起对话，{common->master} 作为普通用户请另一个达人咨询
                params.put("photo", bean.getPhoto());
                ToActivityUtil.toActivity(MasterActivity.this, MasterChatActivity.class, params);
            });
            // Tapping the row body opens the expert's detail page, keyed by "cuid", the same key
            // MasterListActivity uses for its rows.
            layout.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("cuid", bean.getUid());
                ToActivityUtil.toActivity(MasterActivity.this, OthersMasterDetailsActivity.class, params);
            });

            mLayoutAdd.addView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MasterApi.getMasterSelfInfo(new MasterApi.MasterInfoCallback() {
            @Override
            public void onMasterInfoLoaded(MasterSelfInfoBean.InfoBean self) {
                // A record with a non-empty uid counts as having an expert profile; the menu then
                // offers "我的详情" instead of "申请达人".
                if (self != null && !TextUtils.isEmpty(self.getUid())) { // 已有达人资料
                    if (popTitles != null) {
                        popTitles.clear();
                        popTitles.add("我的详情");
                        popTitles.add("咨询记录");
                        // Only verify == 1 marks the user as an expert; a profile with any other
                        // verify value still gets the "我的详情" menu but the flag stays false, so
                        // consult taps send "common->master".
                        if (self.getVerify() == 1) {
                            UserPrefs.getInstance().setMySelfIsMaster(true);
                        } else {
                            UserPrefs.getInstance().setMySelfIsMaster(false);
                        }
                    }
                } else {
                    UserPrefs.getInstance().setMySelfIsMaster(false);
                    if (popTitles != null) {
                        popTitles.clear();
                        popTitles.add("申请达人");
                        popTitles.add("咨询记录");
                    }
                }
            }
        });
    }

    /**
     * Configures pull-to-refresh (load-more off) and the category grid; must run after the bound
     * views exist and after the industry lists are filled.
     */
    private void setupViews() {
        //添加刷新事件
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//下拉刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//上拉刷新
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
        refreshLayout.setEnableLoadmore(false);//关闭加载更多功能
        // Pull-to-refresh goes through the handler, the same path as the first load.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> handler.sendEmptyMessage(0));

        // Four columns, so the 20 categories added in initData form 5 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        MasterIndustryAdapter adapter = new MasterIndustryAdapter(this, industryNames, industryIcons);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false); // 禁止 RecyclerView 嵌套滑动
        // The category name is passed under "industry", the key MasterListActivity reads to pick
        // which experts to list.
        adapter.setOnItemClickListener(industry -> {
            Map<String, String> params = new HashMap<>();
            params.put("industry", industry);
            ToActivityUtil.toActivity(MasterActivity.this, MasterListActivity.class, params);
        });
    }

    private void scrollToTop() {
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_UP));
    }

    @OnClick({R.id.back, R.id.refresh, R.id.showPop})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.refresh:
                loadMasters();
                break;
            case R.id.showPop:
                // A new popup is built on each tap from the current popTitles, so it always shows
                // the entries onResume last set.
                ShowPopRightTop pop = new ShowPopRightTop(this, popTitles, new ShowPopRightTop.OnPopItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Matching by title rather than position keeps each action correct
                        // whichever first entry onResume chose.
                        if ("申请达人".equals(popTitles.get(position))) {
                            ToActivityUtil.toActivity(MasterActivity.this, ApplyMasterActivity.class);
                        } else if ("我的详情".equals(popTitles.get(position))) {
                            ToActivityUtil.toActivity(MasterActivity.this, MyMasterDetailsActivity.class);
                        } else if ("达人说明".equals(popTitles.get(position))) {

                        } else if ("咨询记录".equals(popTitles.get(position))) {
                            ToActivityUtil.toActivity(MasterActivity.this, MasterChatListActivity.class);
                        }
                    }
                });
                pop.toggle(mRlShowPop);
                break;
            default:
                break;
        }
    }
}
