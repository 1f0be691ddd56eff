/*
 * Drives a second search screen made of a keyword box, a result list, a side filter popup and an
 * avatar button. Every edit of the keyword box runs search, which resets the results and splits
 * the text into distinct keywords in searchKeywords. Results arrive through onPersons, which
 * requests user details for each uid. Each onUserFound reply merges names into findResult by uid,
 * reloads persons and copies searchKeywords into historyKeywords; persons and historyKeywords are
 * the two lists handed to the adapter. The filter popup dims the host window while it is shown and
 * restores it on dismiss.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.event.EventBusUtil;
import com.dradavia.gxjkz.youliantong.event.EventMessage;
import com.dradavia.gxjkz.youliantong.bean.FindUser;
import com.dradavia.gxjkz.youliantong.bean.Findpersons;
import com.dradavia.gxjkz.youliantong.main.Base.BaseFragment;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.InterpersonalActivity;
import com.dradavia.gxjkz.youliantong.main.Search.Adapter.SearchStubAdapter;
import com.dradavia.youliantong.network.ContactRequests;
import com.dradavia.youliantong.network.YltApi;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;
import com.dradavia.gxjkz.youliantong.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SecondFragment extends BaseFragment implements View.OnClickListener, ContactRequests.PersonsCallback, YltApi.FindUserCallback {
    View rootView5;
    @BindView(R.id.rightcebian)
    ImageView rightcebian;
    //侧边栏的控钮
    @BindView(R.id.userimage)
    public ImageView userimage;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.adduser)
    ImageView adduser;
    TextView cityText;//城市选择控件
    private PopupWindow filterPopup;//弹出效果
    @BindView(R.id.guanjianci)
    EditText guanjianci;
    @BindView(R.id.zhaorenlist)
    ListView zhaorenlist;
    @BindView(R.id.sousuo)
    ImageView sousuo;
    SearchStubAdapter personAdapter;
    List<Findpersons.InfoBean> persons;//通过关键字chaxun

    LinkedList<String> historyKeywords = new LinkedList<>();//输入拆分后的关键词（没去重）
    LinkedList<String> searchKeywords = new LinkedList<>();//输入的关键词

    /**
     * Set in initView, so it always points at the most recently initialised fragment.
     */
    public static SecondFragment instance;

    /**
     * Request code that onActivityResult matches for the city picker result.
     */
    public int cityRequestCode = 10;
    //筛选弹窗的View
    View popupView;
    RoundedBitmapDrawable avatarDrawable;
    /**
     * Any message posted to this handler shows avatarDrawable on userimage, so avatarDrawable must
     * be set before posting.
     */
    Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            userimage.setImageDrawable(avatarDrawable);
        }
    };
    String keywordBuffer = "";
    Findpersons findResult;//查询结果
    /**
     * Working copy of the typed text; search rebuilds it on each call and appendKeyword extends
     * it.
     */
    String keywords = "";


    @Override
    public View createContentView() {

        rootView5 = View.inflate(getContext(), R.layout.fragment_second, null);
        return rootView5;
    }

    @Override
    public void initView() {
        instance = this;
        // Loads the avatar URL stored in UserPrefs into userimage with the avatar display options.
        ImageLoaderUtils.displayImage(AppContextUtils.getAppContext(), userimage,
                UserPrefs.getInstance().getImageUrl(),
                ImageLoaderUtils.buildAvatarOptions());
        //人脉的初始化
        persons = new ArrayList<>();
        personAdapter = new SearchStubAdapter(AppContextUtils.getAppContext(), persons, historyKeywords);
        zhaorenlist.setAdapter(personAdapter);
        zhaorenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getContext(), InterpersonalActivity.class);
                // position indexes persons, the list given to personAdapter.
                intent.putExtra("uid", persons.get(position).getUid());
                startActivity(intent);
            }
        });
        instance = this;
        adduser.setVisibility(View.GONE);//增加好友
        // 筛选弹窗初始化
        initFilterPopup();
        // 搜索关键词监听器
        addKeywordWatcher();//对于每次输入后进行搜索
        zhaorenlist.setOnTouchListener(new View.OnTouchListener() { // 结果列表
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodManager imm =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        break;
                }
                return false;
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("11111onActivityResult", requestCode + " " + resultCode + "  ");
        // Only a successful result for cityRequestCode is handled; the city name comes from the
        // "picked_city" extra.
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            String rec = data.getStringExtra("picked_city");
            cityText.setText(rec);
            showToast(rec);
        }
    }

    @Override
    @OnClick({R.id.userimage, R.id.rightcebian, R.id.sousuo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userimage:
                // Posts the same event code as SearchFragment's drawer button.
                EventBusUtil.postMessage(18030700, new EventMessage());
                break;
            case R.id.rightcebian:
                showFilterPopup();
                break;
            case R.id.sousuo://关键字搜索
                search();
                break;
        }

    }

    /**
     * search issues no request itself. It clears the results on screen, drops findResult so that
     * late onUserFound replies are ignored, and rebuilds searchKeywords from the edit box.
     */
    public void search() {
        persons.clear();//先清空数据
        findResult = null;
        historyKeywords.clear();
        searchKeywords.clear();
        keywords = "";
        // Appending the text to "" turns the Editable into a String.
        keywords += guanjianci.getText();
        if (keywords.length() != 0) {
            // Every listed separator becomes ';' so that a single split handles them all. Example:
            // "a, b a" becomes "a;;b;a", which splits into [a, "", b, a] and dedupes to [a, "",
            // b]; the empty piece comes from the comma and the space standing side by side.
            keywords = keywords.replaceAll(" ", ";");//中间空格
            keywords = keywords.replaceAll(",", ";");//英文逗号
            keywords = keywords.replaceAll("，", ";");//中文逗号
            // The dot is escaped because replaceAll takes a regular expression, where a bare dot
            // matches any character.
            keywords = keywords.replaceAll("\\.", ";");
            keywords = keywords.replaceAll("。", ";");//句号
            keywords = keywords.replaceAll(":", ";");//冒号
            keywords = keywords.replaceAll("：", ";");//冒号
            String[] split = keywords.split(";");
            // Text without separators splits into one piece, so the whole string is used as the
            // single keyword.
            if (split.length > 1) {//由多个关键字进行查询
                for (int i = 0; i < split.length; i++) {
                    historyKeywords.add(split[i]);
                }
                searchKeywords = removeDuplicates(historyKeywords);
            } else {//由一个关键字进行查询
                searchKeywords = new LinkedList<>();
                Log.e("lingkedlist", "" + historyKeywords.size());
                searchKeywords.add(keywords);
            }
        }
        // historyKeywords is emptied again, so the adapter's keyword list stays empty until
        // onUserFound refills it.
        historyKeywords.clear();//清空关键词
        personAdapter.notifyDataSetChanged();//人脉
    }


    @Override
    public void onPersons(Findpersons result) {
        //通过关键字获取到的列表
        if (result.getCode() == 0) {
            persons.clear();
            // The toast reads result.getInfo().size(), so a success reply must carry a non-null
            // list.
            showToast(result.getInfo_cn()
                    + "共查询到" + result.getInfo().size() + "数据");
            persons.addAll(result.getInfo());
            // Kept so that onUserFound can match detail replies to results by uid.
            findResult = result;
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
        if (findResult == null) {
            return;
        }
        if (user.getInfo() != null) {
            for (int m = 0; m < user.getInfo().size(); m++) {
                Log.e("-----userMessage", user.getInfo().get(m).getName() + " " + user.getInfo().get(m).getUid());
                for (int i = 0; i < findResult.getInfo().size(); i++) {
                    // Only the name is copied from the reply; the portrait is left unchanged.
                    if (user.getInfo().get(m).getUid().equals(findResult.getInfo().get(i).getUid())) {
                        findResult.getInfo().get(i).setName(user.getInfo().get(m).getName());
                    }
                }
            }
        }
        persons.clear();
        persons.addAll(findResult.getInfo());
        // The adapter's keyword list switches to the current keywords only once results are in.
        historyKeywords.clear();
        historyKeywords.addAll(searchKeywords);
        personAdapter.notifyDataSetChanged();//人脉
    }

    /**
     * 关键词添加输监听*/
    public void addKeywordWatcher() {
        guanjianci.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every change, including each typed character, so the results are cleared
                // on every keystroke.
                search();
                //查询事件
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 初始化筛选弹窗
     */
    protected void initFilterPopup() {

        // The popup content is inflated once and reused for every showing.
        popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.pop_shaixuan, null);
        // Width wraps the content, height fills the parent, and focusable is true so the popup
        // takes input focus while it is shown.
        filterPopup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 动画效果
        filterPopup.setAnimationStyle(R.style.ActivityAnimation);
        ColorDrawable dw = new ColorDrawable(0xffffffff);

        // 设置弹出窗体的背景
        filterPopup.setBackgroundDrawable(dw);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that showFilterPopup lowered to 0.5.
                setWindowAlpha(1f);
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent arg1) {

                // Returning false leaves touches to the popup's child views.
                return false;
            }

        });
    }

    public void showFilterPopup() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext()
                .getSystemService("layout_inflater");

        // A fresh copy of the popup layout is used only as the parent argument to showAtLocation;
        // its content is not what gets shown.
        View layout = inflater.inflate(R.layout.pop_shaixuan, null);
        // 根据父布局的位置 showAtLocation(父布局,DEAL,x,y);
        //x is horizontal, y is vertical.
        filterPopup.showAtLocation(layout, Gravity.RIGHT, 0, 500);
        setWindowAlpha(0.5f);
    }

    /**
     * 设置窗口透明度
     * 0-1
     *
     * @param f
     */
    public void setWindowAlpha(float f) {
        // The alpha applies to the whole window, from 0 for transparent to 1 for opaque.
        WindowManager.LayoutParams params = getActivity().getWindow()
                .getAttributes();
        params.alpha = f;
        AppContextUtils.getCurrentActivity().getWindow()
                .setAttributes(params);
    }

    /*移除集合中重复的元素*/
    public static LinkedList removeDuplicates(LinkedList list) {
        // Keeps the first occurrence of each element in order, so [a, b, a] gives [a, b]. A null
        // element throws NullPointerException at toString.
        LinkedList newList = new LinkedList();
        for (int i = 0; i < list.size(); i++) {
            if (!newList.contains(list.get(i))) {
                newList.add(list.get(i).toString());
            }

        }
        return newList;
    }

    public void appendKeyword(String str) {
        // Each call adds str and a trailing ';'; the next search overwrites keywords from the edit
        // box.
        keywords += str + ";";
        Log.e("----------", keywords);
    }
}
