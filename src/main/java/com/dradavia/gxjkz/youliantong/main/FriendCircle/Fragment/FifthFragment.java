/*
 * Shows the signed-in user's avatar and a table of circle posts, one row per InfoBean with its
 * photo grid and comment list. initView sets up click handlers and the pull scroll header, then
 * asks CircleOfFriendsApi for page index with this fragment as the callback. onCircleInfoLoaded
 * replaces infoList and rebuilds every table row through addRowViews, which calls createItemView
 * once per entry. onRefresh repeats the request from page 1. A static instance field points at the
 * most recent fragment whose view is alive; initView sets it and onDestroyView clears it.
 */
package com.dradavia.gxjkz.youliantong.main.FriendCircle.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.CircleOfFriendsBean;
import com.dradavia.gxjkz.youliantong.bean.NineGridTestModel;
import com.dradavia.gxjkz.youliantong.bean.Share;
import com.dradavia.gxjkz.youliantong.customView.MyRecyclerView;
import com.dradavia.gxjkz.youliantong.customView.NineGridTestLayout;
import com.dradavia.gxjkz.youliantong.customView.PullScrollView;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Base.BaseRecyclerViewAdapter;
import com.dradavia.gxjkz.youliantong.main.Contacts.Activity.SendWhatActivity;
import com.dradavia.youliantong.network.CircleOfFriendsApi;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class FifthFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyRecyclerView.OnLoadMoreListener, PullScrollView.OnTurnListener, BaseRecyclerViewAdapter.OnItemClickListener<Share>, CircleOfFriendsApi.CircleInfoCallback {


    @BindView(R.id.user_divider_layout)
    FrameLayout userDividerLayout;

    @BindView(R.id.user_des)
    TextView userDes;

    @BindView(R.id.scroll_view_head)
    RelativeLayout scrollViewHead;


    @BindView(R.id.lv_bbs)
    ListView lvBbs;

    @BindView(R.id.userimage)
    public ImageView userimage;
    @BindView(R.id.user_avatar)
    public ImageView user_avatar;
    @BindView(R.id.fashuoshuo)
    TextView fashuoshuo;


    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_fifth, null);
    }

    @Override
    public void initView() {
        // Static reference to the latest instance. Each initView overwrites it, and onDestroyView
        // clears it.
        instance = this;
        ImageLoaderUtils.displayImage(AppContextUtils.getAppContext(), userimage, UserPrefs.getInstance().getImageUrl(), ImageLoaderUtils.buildAvatarOptions());
        ImageLoaderUtils.displayImage(AppContextUtils.getAppContext(), user_avatar, UserPrefs.getInstance().getImageUrl(), ImageLoaderUtils.buildAvatarOptions());
        userimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking the header user image posts an EventMessage with code 18030700 through
                // EventBusUtil instead of handling the click here.
                EventBusUtil.postMessage(18030700, new EventMessage());

            }
        });
        fashuoshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSendActivity();
                showToast("正在发送请稍候。。。");
            }
        });

        setupScrollView();
        initialized = true;
        // addRowViews below draws whatever infoList holds right now; until onCircleInfoLoaded has
        // filled it the list is empty and no rows are added, and that callback rebuilds the table
        // itself.
        requestData();

        addRowViews();
    }


    protected void setupScrollView() {
        // The background image becomes the PullScrollView header, and this fragment receives its
        // turn callbacks through onTurn, which does nothing.
        mScrollView.setHeader(mHeadImg);
        mScrollView.setOnTurnListener(this);
    }


    @Override
    public void onTurn() {
    }

    @BindView(R.id.scroll_view)
    public PullScrollView mScrollView;

    @BindView(R.id.background_img)
    public ImageView mHeadImg;
    private boolean initialized;


    @BindView(R.id.table_layout)
    TableLayout mMainLayout;

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the same request initView makes; the table is replaced when
        // onCircleInfoLoaded arrives.
        index = 1;
        requestData();
        Log.e("===onRefresh", index + " index  " + rootView);


    }


    @Override
    public void onItemClick(View itemView, int pos, Share data) {

    }

    @Override
    public void onItemAction(View actionView, int pos, Share data) {
    }

    @Override
    public void onLoadMore() {

    }

    private void requestData() {

        // The result comes back through onCircleInfoLoaded because this fragment passes itself as
        // the CircleInfoCallback; pageSize is 10.
        CircleOfFriendsApi.getCircleOfFriends(index, pageSize, this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    };

    public void addRowViews() {
        // -2 is WRAP_CONTENT for both width and height, so each row sizes to its item view.
        TableRow.LayoutParams lpImageParams = new TableRow.LayoutParams(
                -2, -2);
        // Appends rows without clearing the table; onCircleInfoLoaded calls removeAllViews first
        // so that a reload does not duplicate rows. For example, 3 posts give rows built by
        // createItemView(0), (1) and (2), in that order.
        for (int i = 0; i < infoList.size(); i++) {
            mMainLayout.addView(createItemView(i), lpImageParams);

        }

    }

    List<CircleOfFriendsBean.InfoBean> infoList = new ArrayList<>();
    CircleOfFriendsBean circleOfFriendsBean;
    int index = 1;
    int pageSize = 10;

    @Override
    public void onCircleInfoLoaded(CircleOfFriendsBean data) {
        // The data list and the table are both cleared before the new data is copied in, so each
        // load replaces what is shown rather than extending it.
        infoList.clear();
        mMainLayout.removeAllViews();
        circleOfFriendsBean = data;
        infoList.addAll(data.getInfo());
        for (int i = 0; i < infoList.size(); i++) {
            NineGridTestModel nineGridTestModel = new NineGridTestModel();
            nineGridTestModel.isShowAll = true;
            nineGridTestModel.circleOfFriendsBean = data;
        }
        addRowViews();

    }

    View itemView;

    /**
     * Builds the row view for infoList entry i. Photo URLs feed the nine-grid layout, and each
     * comment becomes a pinglun view appended, in list order, to the duihualinear container.
     */
    public View createItemView(int i) {
        List<CircleOfFriendsBean.InfoBean.PhotosBean> photosBeanList = infoList.get(i).getPhotos();
        List<CircleOfFriendsBean.InfoBean.CommentsBean> commentsBeanList = infoList.get(i).getComments();
        List<String> photoList = new ArrayList<>();
        // sizeOf turns a null photo or comment list into zero iterations instead of a
        // NullPointerException.
        for (int n = 0; n < sizeOf(photosBeanList); n++) {
            photoList.add(photosBeanList.get(n).getUrl());
        }
        // The inflated view is kept in the itemView field because createCommentView takes its
        // context from it. It must be assigned before the comment loop runs, and each call
        // overwrites it.
        itemView = View.inflate(getContext(), R.layout.item_bbs_nine_grid, null);

        ((TextView) itemView.findViewById(R.id.title)).setText(infoList.get(i).getAuthor_name());
        ((TextView) itemView.findViewById(R.id.content)).setText(infoList.get(i).getContent());
        ((TextView) itemView.findViewById(R.id.time)).setText(infoList.get(i).getCreate_at());
        ImageView pengyouuserimg = itemView.findViewById(R.id.pengyouuserimg);
        if (infoList.get(i).getPortrait_photo() != null) {
            Log.e("---pengyou", infoList.get(i).getPortrait_photo());
        }
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        itemViewHolder.nineGridLayout.setUrlList(photoList);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        List<View> views = new ArrayList<>();
        for (int n = 0; n < sizeOf(commentsBeanList); n++) {

            itemViewHolder.commentLayout = (LinearLayout) itemView.findViewById(R.id.duihualinear);
            itemViewHolder.commentLayout.addView(createCommentView(commentsBeanList.get(n).getComment(), commentsBeanList.get(n).getComment_name()));
        }
        return itemView;
    }

    public static FifthFragment instance;

    @Override
    public void onDestroyView() {
        // Clears the static reference only while it still points here, so destroying an older
        // fragment's view cannot wipe a newer instance that initView has already stored.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

    private class ItemViewHolder {

        NineGridTestLayout nineGridLayout;
        LinearLayout commentLayout;

        public ItemViewHolder(View itemView) {
            super();
            nineGridLayout = (NineGridTestLayout) itemView.findViewById(R.id.layout_nine_grid);

        }
    }

    public void openSendActivity() {
        ToActivityUtil.toActivity(getContext(), SendWhatActivity.class);
    }


    @Override
    public void onActivityResult(int index, int code, Intent data) {


        // The request code arrives as index, shadowing the page field. For code 0 with a result
        // Intent, the photos extra is read back as a list of PhotosBean.
        switch (index) {
            case 0:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    List<CircleOfFriendsBean.InfoBean.PhotosBean> photos = (List<CircleOfFriendsBean.InfoBean.PhotosBean>) bundle.getSerializable("photos");

                }
                break;
        }
        super.onActivityResult(index, code, data);
    }


    private int sizeOf(List<?> array) {
        // A null list and an empty list both yield 0; a list of 4 yields 4.
        return array == null || array.size() == 0 ? 0 : array.size();
    }

    private View createCommentView(String comment, String name) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The comment view gets MATCH_PARENT width and WRAP_CONTENT height (-1, -2), so it spans
        // the comment container.
        View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.pinglun, null);
        TextView commentTextView = view.findViewById(R.id.comment);
        TextView namee = view.findViewById(R.id.comment_name);
        commentTextView.setText(comment);
        namee.setText(name);
        view.setLayoutParams(layoutParams);
        return view;
    }


}
