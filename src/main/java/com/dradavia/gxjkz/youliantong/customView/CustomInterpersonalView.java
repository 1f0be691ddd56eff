/*
 * Draws up to three contact chains as a vertical diagram of avatars joined by lines, with a
 * relation label and a strength heart on each link, and lets a tap on an avatar select its chain
 * and open a popup. setContacts stores the chains and posts message 0 to a Handler, which starts a
 * thread that downloads each person's photo onto its path entry and posts message 1 after each one
 * to trigger a redraw. onMeasure decodes the logo and heart bitmaps and reads their sizes, which
 * every later layout step depends on. onDraw then stores the canvas, rebuilds the paints, clears
 * hitRegions and lays out the chains through drawRelations and drawGroup, whose helpers paint onto
 * the stored canvas and record one hit region per avatar. onTouchEvent tests ACTION_DOWN points
 * against those regions, so taps only work after a frame has been drawn.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.Bean;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.main.Main.MainActivity;
import com.dradavia.youliantong.network.UserNameCache;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.BitmapHelper;
import com.dradavia.gxjkz.youliantong.utils.BitmapUtils;
import com.dradavia.gxjkz.youliantong.utils.PopupHelper;
import com.dradavia.gxjkz.youliantong.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: CustomInterpersonalView
 * @Description: 人脉详情手动绘制views
 */
public class CustomInterpersonalView extends View {

    /**
     * One entry per chain: index 0 is the centre chain, and 1 and 2 are the side chains. The photo
     * thread writes bitmaps onto its path entries while drawing reads them.
     */
    public List<FindContacts.InfoBean> infoList = new ArrayList<>();
    public String uid = "";
    /**
     * Canvas of the current onDraw call; the draw helpers paint onto it, so they are only
     * meaningful during drawing.
     */
    private Canvas canvas;
    private Paint linePaint, textPaint;
    /**
     * Vertical grid step set in onDraw; every chain runs from row 1 (unitHeight) down to row 7 (7
     * * unitHeight).
     */
    private float unitHeight;
    private int viewWidth, viewHeight;
    /**
     * Decoded in onMeasure; the logo is the avatar placeholder and the five hearts show link
     * strengths 1 to 5.
     */
    Bitmap logoBitmap,
            heartBitmap1,
            heartBitmap2,
            heartBitmap3,
            heartBitmap4,
            heartBitmap5;

    /**
     * Set by mRunnable: true once a long press has selected a chain, false when its conditions
     * fail.
     */
    boolean isSettled = false;// 长按选中是否已生效

    /**
     * Rebuilt in initPaints each frame; drawPerson uses it to round downloaded photos.
     */
    BitmapHelper bitmapTransformer;
    /**
     * Null until setContacts is called; onTouchEvent opens no popup without it.
     */
    private Context context;

    /**
     * Sizes read in onMeasure. The logo size is both the drawn avatar size and the tap area tested
     * in onTouchEvent; the heart size is the drawn heart size for every strength.
     */
    private float logoWidth;
    private float logoHeight;
    private float heartWidth;
    private float heartHeight;
    /**
     * Height of the last drawn relation label, handed from drawRelationLabel to the drawHeart call
     * that follows it.
     */
    private float textHeight;
    /**
     * Chain position read by mRunnable, on the same -1 left, 0 centre, 1 right scheme that
     * drawGroup uses; it defaults to 0.
     */
    private int side;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the view,
     * so invalidate in message 1 runs there even when the worker thread posts it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    // Photo downloads run off the handler's thread; the loop visits every chain
                    // and every path entry that has a photo key.
                    new Thread(() -> {
                        for (int i = 0; i < infoList.size(); i++) {
                            List<FindContacts.InfoBean.PathBean> pathList = infoList.get(i).getPath();
                            if (pathList != null) {
                                for (int j = 0; j < pathList.size(); j++) {
                                    if (!TextUtils.isEmpty(pathList.get(j).getPhoto())) {
                                        // Photo keys are relative; each is appended to a fixed
                                        // host to form the download address.
                                        String userPhoto = "http://p2sqrzuvl.bkt.clouddn.com/" + pathList.get(j).getPhoto();
                                        Bitmap userbitmap = BitmapUtils.loadBitmap(AppContextUtils.getAppContext(), userPhoto);
                                        // The bitmap is stored on the shared path entry from this
                                        // worker thread; drawPerson reads it on the next draw and
                                        // shows the logo while it is still null.
                                        pathList.get(j).setUserbitmap(userbitmap);
                                        // One redraw request per loaded photo, so avatars appear
                                        // one by one: three photos mean three invalidate calls.
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }
                            }
                        }
                    }).start();
                    break;
                case 1:
                    invalidate();
                    Log.i("刷新图片", "正在刷新");
                    break;
            }

        }
    };

    /**
     * Creates nothing itself: bitmaps and their sizes come from onMeasure and paints from onDraw,
     * so drawing relies on a measure pass having run first, which the layout system performs
     * before drawing.
     */
    public CustomInterpersonalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public CustomInterpersonalView(Context context) {
        this(context, null);
    }

    public CustomInterpersonalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replaces the chains and redraws at once with placeholder logos, while message 0 starts the
     * photo download that triggers further redraws. The context kept here is the one onTouchEvent
     * uses to show popups.
     */
    public void setContacts(Context contexts, FindContacts contacts) {
        this.context = contexts;
        Log.i("自定义控件获取完善后的人脉链数据", MainActivity.gson.toJson(contacts));

        infoList = contacts.getInfo();
        mHandler.sendEmptyMessage(0);
        invalidate();
    }

    /**
     * Decodes the logo and all five heart bitmaps on every measure pass and records the logo's and
     * first heart's sizes, which the layout in drawGroup, drawHeart and the touch hit test all
     * use.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthResult =0;
        int hightResult = 0;
        BitmapFactory.Options oLogo = new BitmapFactory.Options();
        oLogo.inJustDecodeBounds = true;

        // Full decode used by drawPerson as the avatar placeholder.
        logoBitmap = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_logo);
        // With inJustDecodeBounds set, this decode only fills oLogo.outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.icon_logo, oLogo);

        // No inJustDecodeBounds here; passing these options to the hongxin1 decode below still
        // makes it report the decoded size in outWidth and outHeight, and the bitmap that decode
        // returns is discarded.
        BitmapFactory.Options oLogo1 = new BitmapFactory.Options();

        heartBitmap1 = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_hongxin1);
        heartBitmap2 = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_hongxin2);
        heartBitmap3 = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_hongxin3);
        heartBitmap4 = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_hongxin4);
        heartBitmap5 = BitmapFactory.decodeResource(
                getContext().getResources(), R.mipmap.icon_hongxin5);
        BitmapFactory.decodeResource(getContext().getResources(),
                R.mipmap.icon_hongxin1, oLogo1);


        logoWidth = oLogo.outWidth;
        logoHeight = oLogo.outHeight;


        // Every heart variant is drawn at heart 1's dimensions.
        heartWidth = oLogo1.outWidth;
        heartHeight = oLogo1.outHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Modes other than AT_MOST and EXACTLY leave a dimension at 0. EXACTLY keeps the spec
        // size; AT_MOST adds padding to it.
        switch (widthMode)
        {
            case MeasureSpec.AT_MOST:
                widthResult = getPaddingLeft() + getPaddingRight() + widthSize;
                break;
            case MeasureSpec.EXACTLY:
                widthResult = widthSize;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode)
        {
            case MeasureSpec.EXACTLY:
                hightResult = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                hightResult = getPaddingTop() + getPaddingBottom()+ heightSize;
                break;
        }
        setMeasuredDimension(widthResult,hightResult);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept in a field because the draw helpers take no canvas parameter.
        this.canvas = canvas;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // getHeight() is an int, so (height - 100) / 7 truncates before becoming a float: a height
        // of 805 gives 705 / 7 = 100.
        unitHeight = (getHeight() - 100) / 7;//去除长度

        initPaints();
        hitRegions.clear();
        drawRelations();
    }

    /**
     * Builds both paints anew each frame, so drawGroup's colour and stroke changes to linePaint
     * never carry over to the next frame.
     */
    private void initPaints() {
        bitmapTransformer = new BitmapHelper();
        //划线画笔
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);// 设置抗锯齿
        linePaint.setDither(true);// 防抖动
        linePaint.setTextAlign(Paint.Align.CENTER);// 设置文字居中
        linePaint.setColor(Color.BLACK);  // 画笔默认颜色
        linePaint.setStrokeWidth(5); // 画笔默认大小
        linePaint.setTextSize(30); // 默认文字大小


        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);// 设置抗锯齿
        textPaint.setDither(true);// 防抖动
        textPaint.setTextAlign(Paint.Align.CENTER);// 设置文字居中
        textPaint.setColor(Color.BLACK);  // 画笔默认颜色
        textPaint.setStrokeWidth(5); // 画笔默认大小
        textPaint.setTextSize(30); // 默认文字大小

    }

    private void drawRelations() {
        try {
            // Index 0 is drawn as the centre chain. With two chains, index 1 goes right at three
            // quarters of the width (810 of 1080); with three, index 1 goes left at one quarter
            // and index 2 right. Sizes 0 or above 3 draw nothing. Side chains are drawn first, so
            // the centre chain's lines and avatars end up on top.
            switch (infoList.size()) {
                case 1:
                    drawGroup(1, viewWidth / 2, infoList.get(0), 0);
                    break;
                case 2:
                    drawSideGroup(2, viewWidth - viewWidth / 4, infoList.get(1), 1);
                    drawGroup(1, viewWidth / 2, infoList.get(0), 0);
                    break;
                case 3:
                    drawSideGroup(3, viewWidth / 4, infoList.get(1), -1);
                    drawSideGroup(3, viewWidth - viewWidth / 4, infoList.get(2), 1);
                    drawGroup(1, viewWidth / 2, infoList.get(0), 0);

                    break;
                default:
                    //不显示
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the centre chain land here and end this frame's drawing; side chains
            // catch their own in drawSideGroup.
            Log.e("自定义控件报错", "自定义控件报错", e);
        }
    }

    /**
     * Wraps drawGroup so an exception in a side chain is only logged and the centre chain drawn
     * after it still appears.
     */
    private void drawSideGroup(int group, float centerX, FindContacts.InfoBean infoBean, int side) {
        try {
            drawGroup(group, centerX, infoBean, side);
        } catch (Exception e) {
            Log.e("自定义控件报错", "自定义控件报错", e);
        }
    }

    /**
     * 绘制一组人脉链
     *
     * @param group    组的布局类型：1 中间组，2 双组中的右侧组，3 三组中的侧边组
     * @param centerX  组的中心横坐标
     * @param infoBean 组数据
     * @param side     组的位置：-1 左，0 中，1 右
     */
    public void drawGroup(int group, float centerX, FindContacts.InfoBean infoBean, int side) {
        // A chain with no path draws nothing and registers no hit regions, so it cannot be tapped.
        if (infoBean.getPath() == null || infoBean.getPath().isEmpty()) {
            return;
        }
        // Selection only changes this chain's lines: red and 5 px when selected, black and 2 px
        // otherwise. Text uses textPaint and stays black.
        if (infoBean.isSelected()) {
            linePaint.setColor(Color.RED);
            linePaint.setStrokeWidth(5); // 画笔默认大小
        } else {
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(2); // 画笔默认大小
        }
        switch (group) {
            /*1单组*/
            case 1:
                // The centre layout reads index 0's path directly rather than infoBean;
                // drawRelations passes index 0 here, so both refer to the same list.
                List<FindContacts.InfoBean.PathBean> pathsGroup1 = infoList.get(0).getPath();

                // Paths alternate person, link, person: even indices are people with photo, uid
                // and name, odd indices carry the link's ctcttype and strength. Lengths 3, 5 and 7
                // hold two, three and four people; other lengths draw nothing.
                switch (infoBean.getPath().size()) {
                    case 3:
                        // The line runs straight down the chain's x from row 1 to row 7; the first
                        // person sits on row 1 and the last on row 7, each offset by half the logo
                        // size so its centre lies on the line.
                        drawLine(centerX, unitHeight, centerX, unitHeight * 7);
                        drawPerson(centerX - logoWidth / 2, unitHeight - logoHeight / 2, pathsGroup1.get(0), side);

                        // The single link's label and heart sit halfway, at (unitHeight + 7 *
                        // unitHeight) / 2, which is row 4.
                        drawRelationLabel(pathsGroup1.get(1).getCtcttype(), viewWidth / 2, (unitHeight + unitHeight * 7) / 2);
                        drawHeart(viewWidth / 2, (unitHeight + unitHeight * 7) / 2, pathsGroup1.get(1).getStrength());

                        drawPerson(centerX - logoWidth / 2, unitHeight * 7 - logoHeight / 2, pathsGroup1.get(2), side);

                        // Names are drawn one logo width right of the centre. The first person
                        // uses its path name; later people prefer UserNameCache's display name and
                        // fall back to the path name when it is empty.
                        drawCenteredText(pathsGroup1.get(0).getName(), this.viewWidth / 2 + logoWidth, unitHeight);
                        String name = UserNameCache.getDisplayName(pathsGroup1.get(2).getUid());
                        drawCenteredText(TextUtils.isEmpty(name)?pathsGroup1.get(2).getName():name, this.viewWidth / 2 + logoWidth, unitHeight * 7);
                        break;
                    // Three people: links at rows 2.5 and 5.5, and the middle person between the
                    // two end avatars.
                    case 5:
                        drawLine(centerX, unitHeight, centerX, unitHeight * 7);

                        /*头像*/
                        drawPerson(centerX - logoWidth / 2, unitHeight - logoHeight / 2, pathsGroup1.get(0), side);

                        drawRelationLabel(pathsGroup1.get(1).getCtcttype(), viewWidth / 2, unitHeight * 2.5f);

                        drawHeart(viewWidth / 2, unitHeight * 2.5f, pathsGroup1.get(1).getStrength());
                        // With unitHeight 100 and logoHeight 60 this top is (700 - 30 - 100 - 30)
                        // / 2 + 100 - 30 = 340, i.e. 4 * unitHeight - logoHeight.
                        drawPerson(centerX - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - unitHeight - logoHeight / 2) / 2 + unitHeight - logoHeight / 2, pathsGroup1.get(2), side);
                        String name2 = UserNameCache.getDisplayName(pathsGroup1.get(2).getUid());
                        drawCenteredText(TextUtils.isEmpty(name2)?pathsGroup1.get(2).getName():name2, this.viewWidth / 2 + logoWidth, (unitHeight * 7 - logoHeight / 2 - unitHeight - logoHeight / 2) / 2 + unitHeight);
                        drawRelationLabel(pathsGroup1.get(3).getCtcttype(), viewWidth / 2, unitHeight * 5.5f);

                        drawHeart(viewWidth / 2, unitHeight * 5.5f, pathsGroup1.get(3).getStrength());
                        drawPerson(centerX - logoWidth / 2, unitHeight * 7 - logoHeight / 2, pathsGroup1.get(4), side);

                        drawCenteredText(pathsGroup1.get(0).getName(), this.viewWidth / 2 + logoWidth, unitHeight);
                        String name3 = UserNameCache.getDisplayName(pathsGroup1.get(4).getUid());
                        drawCenteredText(TextUtils.isEmpty(name3)?pathsGroup1.get(4).getName():name3, this.viewWidth / 2 + logoWidth, unitHeight * 7);
                        break;
                    // Four people: links at rows 2, 4 and 6, and the two inner people at one and
                    // two thirds of the span.
                    case 7:
                        drawLine(centerX, unitHeight, centerX, unitHeight * 7);
                        drawPerson(centerX - logoWidth / 2, unitHeight - logoHeight / 2, infoList.get(0).getPath().get(0), side);
                        drawRelationLabel(pathsGroup1.get(1).getCtcttype(), viewWidth / 2, unitHeight * 2);
                        drawHeart(viewWidth / 2, unitHeight * 2, pathsGroup1.get(1).getStrength());
                        drawPerson(centerX - logoWidth / 2, unitHeight * 7 - logoHeight / 2, pathsGroup1.get(6), side);
                        String name4 = UserNameCache.getDisplayName(pathsGroup1.get(2).getUid());
                        drawCenteredText(TextUtils.isEmpty(name4)?pathsGroup1.get(2).getName():name4, this.viewWidth / 2 + logoWidth, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + unitHeight);
                        drawRelationLabel(pathsGroup1.get(3).getCtcttype(), viewWidth / 2, unitHeight * 4);
                        drawHeart(viewWidth / 2, unitHeight * 4, pathsGroup1.get(3).getStrength());

                        // (7u - L/2 - (u - L/2)) / 3 reduces to 2u, so this avatar's top is 3u -
                        // L/2. With unitHeight 100 and logoHeight 60 that is 270, and the next
                        // person's top at 5u - L/2 is 470.
                        drawPerson(centerX - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + unitHeight - logoHeight / 2, pathsGroup1.get(2), side);

                        drawCenteredText(pathsGroup1.get(4).getName(), this.viewWidth / 2 + logoWidth, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + unitHeight);
                        drawRelationLabel(pathsGroup1.get(5).getCtcttype(), viewWidth / 2, unitHeight * 6);

                        drawHeart(viewWidth / 2, unitHeight * 6, pathsGroup1.get(5).getStrength());
                        drawPerson(centerX - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + unitHeight - logoHeight / 2, pathsGroup1.get(4), side);

                        drawCenteredText(pathsGroup1.get(0).getName(), this.viewWidth / 2 + logoWidth, unitHeight);

                        String name5 = UserNameCache.getDisplayName(pathsGroup1.get(6).getUid());
                        drawCenteredText(TextUtils.isEmpty(name5)?pathsGroup1.get(6).getName():name5, this.viewWidth / 2 + logoWidth, unitHeight * 7);
                        break;
                }
                break;
            /*2双组*/
            case 2:
                // The two-chain side layout reads index 1's path, the chain drawRelations passes
                // for group 2. Side chains draw no avatar at either end; their lines start at the
                // top centre and end at the bottom centre, where the centre chain places its first
                // and last avatars.
                List<FindContacts.InfoBean.PathBean> pathsGroup2 = infoList.get(1).getPath();
                // Only lengths 5 and 7 have a side layout; a side path of length 3 draws nothing.
                switch (infoBean.getPath().size()) {
                    case 5:
                        // Two segments form a bend: both meet at centerX - logoWidth / 2 on row 4,
                        // since the first end point's y reduces to 4 * unitHeight.
                        drawLine(viewWidth / 2, unitHeight, centerX - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - unitHeight - logoHeight / 2) / 2 + unitHeight + logoHeight / 2);
                        drawLine(centerX - logoWidth / 2, (unitHeight * 7 - unitHeight) / 2 + unitHeight, viewWidth / 2, unitHeight * 7);

                        // Labels and hearts sit midway between the centre line and x = viewWidth -
                        // logoWidth; with viewWidth 1080 and logoWidth 120 that is (960 + 540) / 2
                        // = 750.
                        drawRelationLabel(pathsGroup2.get(1).getCtcttype(), (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2.5f);

                        drawHeart((viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2.5f, pathsGroup2.get(1).getStrength());
                        drawPerson(centerX - logoWidth, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 2 + unitHeight - logoHeight / 2, pathsGroup2.get(2), side);
                        String name6 = UserNameCache.getDisplayName(pathsGroup2.get(2).getUid());

                        drawCenteredText(TextUtils.isEmpty(name6)?pathsGroup2.get(2).getName():name6, centerX + logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 2 + unitHeight);
                        drawRelationLabel(pathsGroup2.get(3).getCtcttype(), (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 5.5f);

                        drawHeart((viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 5.5f, pathsGroup2.get(3).getStrength());
                        drawCenteredText(pathsGroup2.get(0).getName(), this.viewWidth / 2 + logoWidth, unitHeight);

                        String name7 = UserNameCache.getDisplayName(pathsGroup2.get(4).getUid());
                        drawCenteredText(TextUtils.isEmpty(name7)?pathsGroup2.get(4).getName():name7, this.viewWidth / 2 + logoWidth, unitHeight * 7);
                        break;
                    case 7:
                        // Three segments form a bracket out to x = viewWidth - logoWidth, bending
                        // at (6 * unitHeight) / 3 + unitHeight and twice that span plus
                        // unitHeight; with unitHeight 100 the bends are at 300 and 500.
                        drawLine(viewWidth / 2, unitHeight, viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 + unitHeight);
                        drawLine(viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 + unitHeight, viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 * 2 + unitHeight);
                        drawLine(viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 * 2 + unitHeight, viewWidth / 2, unitHeight * 7);

                        drawRelationLabel(pathsGroup2.get(1).getCtcttype(), (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2);
                        drawHeart((viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2, pathsGroup2.get(1).getStrength());
                        drawPerson(viewWidth - logoWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + unitHeight - logoHeight / 2, pathsGroup2.get(2), side);
                        drawRelationLabel(pathsGroup2.get(3).getCtcttype(), viewWidth - logoWidth, unitHeight * 4);
                        drawHeart(viewWidth - logoWidth, unitHeight * 4, pathsGroup2.get(3).getStrength());
                        String name8 = UserNameCache.getDisplayName(pathsGroup2.get(2).getUid());
                        // With side 1 the name is centred at viewWidth - logoWidth / 2, the right
                        // edge of the avatar, which spans viewWidth - 1.5 to viewWidth - 0.5 logo
                        // widths.
                        drawCenteredText(TextUtils.isEmpty(name8)?pathsGroup2.get(2).getName():name8, side == 1 ? viewWidth - logoWidth / 2 : logoWidth + logoWidth, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + unitHeight);

                        drawPerson(viewWidth - logoWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + unitHeight - logoHeight / 2, pathsGroup2.get(4), side);
                        drawCenteredText(pathsGroup2.get(4).getName(), side == 1 ? viewWidth - logoWidth / 2 : logoWidth + logoWidth, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + unitHeight);



                        drawRelationLabel(pathsGroup2.get(5).getCtcttype(), (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 6);

                        drawHeart((viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 6, pathsGroup2.get(5).getStrength());
                        break;
                    default:
                        break;
                }
                break;
            /*3三组*/
            case 3:
                // This layout serves both side chains: side -1 takes index 1 and puts every x on
                // the left, any other side takes index 2 on the right. The side column is at
                // logoWidth on the left and viewWidth - logoWidth on the right.
                List<FindContacts.InfoBean.PathBean> pathsGroup3 = infoList.get(1).getPath();
                List<FindContacts.InfoBean.PathBean> pathsGroup4 = infoList.get(2).getPath();
                switch (infoBean.getPath().size()) {
                    case 5:

                        // Same two-segment bend as the five-element two-chain case, but the bend x
                        // is the side column itself; both segments meet on row 4.
                        drawLine(viewWidth / 2, unitHeight, side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - logoHeight / 2 - unitHeight - logoHeight / 2) / 2 + unitHeight + logoHeight / 2);
                        drawLine(side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 2 + unitHeight, viewWidth / 2, unitHeight * 7);
                        drawRelationLabel(side == -1 ? pathsGroup3.get(1).getCtcttype() : pathsGroup4.get(1).getCtcttype(), side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2.5f);

                        drawHeart(side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2.5f, side == -1 ? pathsGroup3.get(1).getStrength() : pathsGroup4.get(1).getStrength());
                        // Left avatars span 0.5 to 1.5 logo widths from the left edge; right ones
                        // span viewWidth - 1.5 to viewWidth - 0.5 logo widths.
                        drawPerson(side == -1 ? logoWidth / 2 : viewWidth - logoWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 2 + unitHeight - logoHeight / 2, side == -1 ? pathsGroup3.get(2) : pathsGroup4.get(2), side);
                        String nam9 = UserNameCache.getDisplayName(side == -1 ? pathsGroup3.get(2).getUid() : pathsGroup4.get(2).getUid());
                        // The target y equals the avatar's top, 4u - L/2, and the name is centred
                        // on the avatar's right edge on either side: 1.5 logo widths on the left,
                        // viewWidth - 0.5 logo widths on the right.
                        drawCenteredText(TextUtils.isEmpty(nam9)?(side == -1 ? pathsGroup3.get(2).getName() : pathsGroup4.get(2).getName()):nam9, side == -1 ? logoWidth / 2 + logoWidth : viewWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 2 + (unitHeight - logoHeight / 2));
                        drawRelationLabel(side == -1 ? pathsGroup3.get(3).getCtcttype() : pathsGroup4.get(3).getCtcttype(), side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 5.5f);

                        drawHeart(side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 5.5f, side == -1 ? pathsGroup3.get(3).getStrength() : pathsGroup4.get(3).getStrength());
                        break;
                    case 7:
                        // Three segments form a bracket on the side column, bending at rows 3 and
                        // 5 just as in the two-chain seven-element case.
                        drawLine(viewWidth / 2, unitHeight, side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 + unitHeight);
                        drawLine(side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 + unitHeight, side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 * 2 + unitHeight);
                        drawLine(side == -1 ? logoWidth : viewWidth - logoWidth, (unitHeight * 7 - unitHeight) / 3 * 2 + unitHeight, viewWidth / 2, unitHeight * 7);

                        drawRelationLabel(side == -1 ? pathsGroup3.get(1).getCtcttype() : pathsGroup4.get(1).getCtcttype(), side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2);
                        drawHeart(side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 2, side == -1 ? pathsGroup3.get(1).getStrength() : pathsGroup4.get(1).getStrength());
                        drawPerson(side == -1 ? logoWidth / 2 : viewWidth - logoWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + unitHeight - logoHeight / 2, side == -1 ? pathsGroup3.get(2) : pathsGroup4.get(2), side);
                        String nam10 = UserNameCache.getDisplayName(side == -1 ? pathsGroup3.get(2).getUid() : pathsGroup4.get(2).getUid());
                        drawCenteredText(TextUtils.isEmpty(nam10)?(side == -1 ? pathsGroup3.get(2).getName() : pathsGroup4.get(2).getName()):nam10, side == -1 ? logoWidth / 2 + logoWidth : viewWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 + (unitHeight - logoHeight / 2));
                        // The middle link's label and heart sit on the column itself at row 4,
                        // between the two inner avatars.
                        drawRelationLabel(side == -1 ? pathsGroup3.get(3).getCtcttype() : pathsGroup4.get(3).getCtcttype(), side == -1 ? logoWidth : viewWidth - logoWidth, unitHeight * 4);
                        drawHeart(side == -1 ? logoWidth : viewWidth - logoWidth, unitHeight * 4, side == -1 ? pathsGroup3.get(3).getStrength() : pathsGroup4.get(3).getStrength());
                        drawPerson(side == -1 ? logoWidth / 2 : viewWidth - logoWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + unitHeight - logoHeight / 2, side == -1 ? pathsGroup3.get(4) : pathsGroup4.get(4), side);
                        drawCenteredText(side == -1 ? pathsGroup3.get(4).getName() : pathsGroup4.get(4).getName(), side == -1 ? logoWidth / 2 + logoWidth : viewWidth - logoWidth / 2, (unitHeight * 7 - logoHeight / 2 - (unitHeight - logoHeight / 2)) / 3 * 2 + (unitHeight - logoHeight / 2));
                        drawRelationLabel(side == -1 ? pathsGroup3.get(5).getCtcttype() : pathsGroup4.get(5).getCtcttype(), side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 6);
                        drawHeart(side == -1 ? (viewWidth / 2 + logoWidth) / 2 : (viewWidth - logoWidth + viewWidth / 2) / 2, unitHeight * 6, side == -1 ? pathsGroup3.get(5).getStrength() : pathsGroup4.get(5).getStrength());
                        break;
                }
                break;
        }
    }

    /**
     * 用于绘制居中文字
     *
     * @param text
     * @param centerX
     * @param targetY
     */
    private void drawCenteredText(String text, float centerX, float targetY) {
        // 获取文本的边界框
        Rect bounds = new Rect();
        // Bounds come from linePaint while drawing uses textPaint; both get text size 30 in
        // initPaints, so the measured size matches the drawn text.
        linePaint.getTextBounds(text, 0, text.length(), bounds);

        // 计算文本的实际宽度和高度
        float textWidth = bounds.width();
        float textHeight = bounds.height();

        // 计算文本起始坐标，使其在给定的centerX和targetY position上居中
        float textX = centerX - textWidth / 2;
        // The y passed to drawText is the baseline, placed half the text height above targetY; x
        // is half the measured width left of centerX and is drawn with textPaint's centre
        // alignment.
        float textY = targetY - textHeight / 2;

        // 绘制文本
        canvas.drawText(text, textX, textY, textPaint);
    }

    /**
     * Maps a link's ctcttype code to a word and draws it around (centerX, targetY); it also leaves
     * the label's height in textHeight for the drawHeart call that follows.
     */
    private void drawRelationLabel(int relation, float centerX, float targetY) {
        Log.i("关系", "------" + relation);
        String relationStr = "";
        // Codes 1, 2, 4, 8 and 16 are single-bit values matched exactly; 0 shares code 2's label,
        // and anything else, including a sum such as 3, leaves the string empty.
        switch (relation) {
            case 1:
                relationStr = "亲人";
                break;
            case 2:
                relationStr = "朋友";
                break;
            case 4:
                relationStr = "同事";
                break;
            case 8:
                relationStr = "校友";
                break;
            case 16:
                relationStr = "客户";
                break;
            case 0:
                relationStr = "朋友";
                break;
            default:

                break;
        }

        // 获取文本的边界框
        Rect bounds = new Rect();
        linePaint.getTextBounds(relationStr, 0, relationStr.length(), bounds);


        // 计算文本的实际宽度和高度
        float textWidth = bounds.width();
        // Stored in the field, not a local: drawHeart uses it to drop the heart below the label,
        // so every call site draws the label before its heart. An empty label measures 0 high.
        this.textHeight = bounds.height();

        // 计算文本起始坐标，使其在给定的centerX和targetY position上居中
        float textX = centerX - textWidth / 2;
        float textY = targetY - this.textHeight / 2;
        canvas.drawText(relationStr, textX, textY, textPaint);

    }

    /*画线方法*/
    private void drawLine(float startX, float startY, float endX, float endY) {
        // Uses linePaint, so the colour and stroke chosen for the chain's selection state apply.
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    /*画人方法*/
    private void drawPerson(float startX, float startY, FindContacts.InfoBean.PathBean pathBean, int side) {
        // A downloaded photo is cut to a round bitmap on every draw; until the photo thread sets
        // it, the logo stands in.
        if (pathBean.getUserbitmap() != null) {
            // Both images are scaled to the logo's size, so every avatar fills the same logoWidth
            // by logoHeight box that onTouchEvent tests.
            drawBitmap(bitmapTransformer.toRoundBitmap(pathBean.getUserbitmap()), startX, startY, logoWidth, logoHeight, startX, startY);
        } else {

            drawBitmap(logoBitmap, startX, startY, logoWidth, logoHeight, startX, startY);
        }
        // Records the avatar's top-left corner, uid, name and chain side, which onTouchEvent reads
        // back by these keys; x and y are boxed as Float and location as Integer, matching the
        // casts there.
        Map<String, Object> hitRegion = new HashMap<>();
        hitRegion.put("paint", linePaint);
        hitRegion.put("x", startX);
        hitRegion.put("y", startY);
        hitRegion.put("uid", pathBean.getUid());
        hitRegion.put("name", pathBean.getName());
        hitRegion.put("location", side);
        // Each draw appends a region. The list is cleared at the start of every frame, so it
        // holds only the regions of the latest frame.
        hitRegions.add(hitRegion);

    }

    /**
     * Picks a heart image by strength "1" to "5"; any other string falls back to heart 3, and a
     * null strength makes the string switch throw, which drawRelations or drawSideGroup catches.
     */
    private void drawHeart(float centerX, float targetY, String strength) {
        Bitmap bitmap = null;
        switch (strength) {
            case "1":
                bitmap = heartBitmap1;
                break;
            case "2":
                bitmap = heartBitmap2;
                break;
            case "3":
                bitmap = heartBitmap3;
                break;
            case "4":
                bitmap = heartBitmap4;
                break;
            case "5":
                bitmap = heartBitmap5;
                break;
            default:
                bitmap = heartBitmap3;
                break;
        }
        // The heart's right edge lands on centerX and its top half a label height below targetY,
        // while the label's baseline is half a label height above it; with textHeight 22 that
        // leaves 22 px between baseline and heart.
        drawBitmap(bitmap, centerX - heartWidth, targetY + textHeight / 2, heartWidth, heartHeight, centerX, targetY);
    }


    /**
     * 画出bmp的方法
     *
     * @param targetX   画布中BMP起始位置
     * @param targetY   画布中BMP起始位置
     * @param srcLeft   源区域起点（未参与绘制）
     * @param srcTop    源区域起点（未参与绘制）
     * @param srcWidth  绘制的宽度
     * @param srcHeight 绘制的高度
     */
    public void drawBitmap(Bitmap bitmap, float targetX, float targetY, float srcWidth, float srcHeight, float srcLeft, float srcTop) {
        // src is filled in but drawBitmap receives null as its source, so the whole bitmap is
        // scaled into dst: a 200 by 200 photo with a 120 by 120 logo size is shrunk to 120 by 120
        // at (targetX, targetY).
        Rect src = new Rect();
        Rect dst = new Rect();
        src.left = (int) srcLeft;
        src.top = (int) srcTop;
        src.right = (int) (srcLeft + srcWidth);
        src.bottom = (int) (srcTop + srcHeight);
        // The float coordinates are truncated to int, so 480.7 becomes 480.
        dst.left = (int) targetX;
        dst.top = (int) targetY;
        dst.right = (int) (targetX + srcWidth);
        dst.bottom = (int) (targetY + srcHeight);
        canvas.drawBitmap(bitmap, null, dst, null);
    }

    // 用于保存已绘制的头像的点击区域信息
    List<Map> hitRegions = new ArrayList<>();
    /**
     * Position of the latest ACTION_DOWN, -1 until the first touch.
     */
    float touchDownX = -1;
    float touchDownY = -1;
    private boolean isMoved;  // 是否被移动(滑动)
    private boolean isReleased;  // 是否松开手
    private int counter;  // 计时器
    /**
     * Long-press step: each run lowers counter, and when it reaches 0 or below with the finger
     * neither lifted nor moved, selects the chain given by the side field using the same mapping
     * as a tap, redraws and sets isSettled; otherwise it clears isSettled.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("thread");
            System.out.println("mCounter--->>>" + counter);
            System.out.println("isReleased--->>>" + isReleased);
            System.out.println("isMoved--->>>" + isMoved);

            counter--;
            if (counter <= 0 && !isReleased && !isMoved) {
                // Same index mapping as drawRelations: with two chains side 1 is index 1; with
                // three, -1 is index 1, 0 is index 0 and 1 is index 2.
                if (infoList.size() == 2) {
                    if (side == 1) {
                        infoList.get(1).setSelected(true);
                        infoList.get(0).setSelected(false);
                    } else {
                        infoList.get(0).setSelected(true);
                        infoList.get(1).setSelected(false);

                    }
                } else if (infoList.size() == 1) {
                    infoList.get(0).setSelected(true);

                } else {
                    if (side == -1) {
                        infoList.get(1).setSelected(true);
                        infoList.get(0).setSelected(false);
                        infoList.get(2).setSelected(false);
                    } else if (side == 0) {
                        infoList.get(0).setSelected(true);
                        infoList.get(1).setSelected(false);
                        infoList.get(2).setSelected(false);
                    } else {
                        infoList.get(2).setSelected(true);
                        infoList.get(1).setSelected(false);
                        infoList.get(0).setSelected(false);
                    }

                }
                invalidate();
                isSettled = true;
            } else {
                isSettled = false;
            }
        }
    };

    /**
     * Only ACTION_DOWN is handled; returning true for every event keeps the rest of the gesture
     * coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Regions come from the last frame, so a tap before the first draw, or after a
                // handled tap and before the next frame, finds nothing.
                for (int i = 0; i < hitRegions.size(); i++) {
                    Map hitRegion = hitRegions.get(i);
                    // 检查点击位置是否在头像绘制的矩形区域内
                    float startX = (float) hitRegion.get("x");
                    float startY = (float) hitRegion.get("y");
                    String uid = (String) hitRegion.get("uid");
                    String name = (String) hitRegion.get("name");
                    int location = (int) hitRegion.get("location");
                    //自定义实体
                    Bean bean = new Bean();
                    bean.setName(name);
                    bean.setUid(uid);
                    // Region edges are inclusive: an avatar at (480, 70) with a 120 by 120 logo
                    // reacts to x 480 to 600 and y 70 to 190. Regions with an empty uid are never
                    // hit.
                    if (startX <= touchDownX && touchDownX <= startX + logoWidth
                            && startY <= touchDownY && touchDownY <= startY + logoHeight
                            && !TextUtils.isEmpty(uid)) {
                        // The hit avatar's location selects its chain and deselects the others;
                        // with two chains location 1 is index 1, with three -1 is index 1, 1 is
                        // index 2 and 0 is index 0.
                        if (infoList.size() == 2) {
                            if (location == 1) {
                                infoList.get(1).setSelected(true);
                                infoList.get(0).setSelected(false);
                            } else {

                                infoList.get(0).setSelected(true);
                                infoList.get(1).setSelected(false);
                            }
                        } else if (infoList.size() == 1) {
                            infoList.get(0).setSelected(true);

                        } else {
                            if (location == -1) {
                                infoList.get(1).setSelected(true);
                                infoList.get(0).setSelected(false);
                                infoList.get(2).setSelected(false);
                            } else if (location == 0) {
                                infoList.get(0).setSelected(true);
                                infoList.get(1).setSelected(false);
                                infoList.get(2).setSelected(false);
                            } else {
                                infoList.get(2).setSelected(true);
                                infoList.get(1).setSelected(false);
                                infoList.get(0).setSelected(false);
                            }

                        }
                        Log.i("点击的人uid", name + "          " + uid + "集合的第几个子" + "    " + i);
                        // 头像被点击了，点击的不是自己时弹出人脉操作
                        if (context != null && !uid.equals(UserPrefs.getInstance().getUserUid())) {
                            PopupHelper.showInterpersonalPop(context, this.uid, bean);
                        }

                        // Clearing inside the loop drops size() to 0 and ends the loop, so at most
                        // one avatar responds per touch; invalidate redraws with the new selection
                        // and rebuilds the regions.
                        hitRegions.clear();
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }
}
