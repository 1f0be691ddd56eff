/*
 * Draws a relationship diagram of up to three contact chains and opens a profile screen when a
 * contact's avatar is tapped. onDraw paints the background and prepares one paint. drawContacts
 * then picks a column for each contact, and drawContactLayout places that chain's nodes and links
 * according to the path length. drawConnection draws each link with its label and strength, and
 * drawContactNode draws the avatar and name and records a hit area. hitAreas is cleared and
 * refilled on every draw, and onTouchEvent tests touches against it, so a tap only matches what
 * was last drawn.
 */
package com.dradavia.gxjkz.youliantong.customView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.dradavia.gxjkz.youliantong.R;
import com.dradavia.gxjkz.youliantong.bean.FindContacts;
import com.dradavia.gxjkz.youliantong.main.Search.Activity.FindUserMessageActivity;
import com.dradavia.gxjkz.youliantong.utils.AppContextUtils;
import com.dradavia.gxjkz.youliantong.utils.BitmapHelper;
import com.dradavia.gxjkz.youliantong.utils.ToActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterpersonalView extends View {


    //处理触碰事件
    float touchX = -1;
    /**
     * Both coordinates hold -1 while no finger is down; ACTION_DOWN stores the touch point, and
     * ACTION_UP or ACTION_CANCEL resets it.
     */
    float touchY = -1;


    Bitmap heartBitmap;
    Bitmap logoBitmap;
    Paint paint;
    /**
     * Holds the canvas of the current onDraw so drawContactLayout can pass it on; it is only
     * meaningful during a draw.
     */
    Canvas canvas;
    /**
     * Recomputed in drawContacts on every draw from the current view size.
     */
    private float cellHeight;
    private float cellWidth;
    /**
     * Filled in onMeasure from a bounds-only decode of the launcher icon.
     */
    private float imageWidth;
    private float imageHeight;
    private Bitmap launcherBitmap;
    private Gson gson = new Gson();
    List<FindContacts.InfoBean> contacts = new ArrayList<>();
    public Context context;
    BitmapHelper bitmapHelper;

    int drawCount = 0;
    private Bitmap defaultBitmap;
    /**
     * Each entry comes from drawContactNode; onTouchEvent casts "x" and "y" to Float and "mSrc" to
     * Integer, so the value types put into the map must stay as they are.
     */
    List<Map> hitAreas = new ArrayList<Map>();//存储的所有触控区域 范围
    List<Map> cachedMaps = new ArrayList<Map>();

    public InterpersonalView(Context context) {
        super(context, null);

    }

    public InterpersonalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public InterpersonalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is the constructor that supplies the contacts; the others keep the empty list, so
     * drawContacts draws nothing for them.
     */
    public InterpersonalView(Context context, List<FindContacts.InfoBean> contacts) {
        super(context);

        this.context = context;
        this.contacts = contacts;
        Log.i("自定义控件里面的数据", gson.toJson(contacts));

        invalidate();
    }

    /**
     * 获取父容器对自身期望的值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first decode loads the full launcher bitmap; the second, with inJustDecodeBounds,
        // only fills options.outWidth and outHeight without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只获取图片宽高属性
        options.inJustDecodeBounds = true;
        //获取Bitmap图片并缓存
        launcherBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
        BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher, options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
        //开始计算宽
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        // Only AT_MOST and EXACTLY set a size; under UNSPECIFIED the width stays 0. EXACTLY keeps
        // the spec size; AT_MOST adds padding to it. The height switch below does the same.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST://如果父容器要求子控件最大宽高为多少，那么子控件的大小就是多少
                width = getPaddingLeft() + getPaddingRight() + widthSpecSize;
                break;
            case MeasureSpec.EXACTLY://如果父容器要求子控件精准宽高为多少，那么子控件的大小就是多少
                width = widthSpecSize;
                break;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + heightSpecSize;
                break;
        }
        // Example: AT_MOST with size 1080 and padding 16 on each side gives a width of 1112, while
        // EXACTLY 1080 gives 1080.
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景颜色
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.color1));
        // Must be stored before drawContacts, because drawContactLayout reads this.canvas rather
        // than a parameter.
        this.canvas = canvas;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // This paint is used for names and for drawing bitmaps, and drawContactNode stores it in
        // each hit area so a tap can recolor it.
        paint.setColor(ContextCompat.getColor(this.getContext(), R.color.fristbg));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(38f);

        drawContacts(paint);
        Log.e("onDraw", drawCount++ + "");
    }

    //画联系人图像
    public void drawContacts(Paint paint){
        // Bitmaps and the helper are reloaded on each draw and must be set before any node or link
        // is drawn, since drawConnection and drawContactNode read them.
        Resources res = getContext().getResources();
        heartBitmap = BitmapFactory.decodeResource(res, R.mipmap.hongxin);
        logoBitmap = BitmapFactory.decodeResource(res, R.mipmap.icon_logo);
        bitmapHelper = new BitmapHelper();
        defaultBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_logo);
        // getHeight() is an int, so the division truncates before the float assignment: a height
        // of 805 gives 705 / 7 = 100.
        cellHeight = (this.getHeight() - 100) / 7;
        cellWidth = this.getWidth() / 6;
        // Cleared so that the hit areas describe only the nodes drawn in this pass.
        hitAreas.clear();
        int size = contacts.size();
        // One contact uses column 3, two use columns 2 and 4, and three use columns 3, 1 and 5;
        // with a width of 600 that is x = 300, 100 and 500. An empty list or more than three
        // contacts draws nothing.
        switch (size)
        {
            case 1:
                drawContactLayout(paint, 3*cellWidth, contacts.get(0).getPath());
                break;
            case 2:
                drawContactLayout(paint, 2*cellWidth, contacts.get(0).getPath());
                //第二个人员信息（即第二列人员信息）x 轴坐标是第一列向右移动两个单位
                drawContactLayout(paint, 4*cellWidth, contacts.get(1).getPath());
                break;
            case 3:
                drawContactLayout(paint, 3*cellWidth, contacts.get(0).getPath());
                drawContactLayout(paint, cellWidth, contacts.get(1).getPath());
                drawContactLayout(paint, 5*cellWidth, contacts.get(2).getPath());
                break;
            default:
                break;
        }
    }

    //画每列的人员信息
    public void drawContactLayout(Paint paint,
                                  float m_cellWidth,
                                  List<FindContacts.InfoBean.PathBean> list) {

        // zx is the centre x (3 * cellWidth) shared by every chain's first and last node, and sx
        // is the column passed in for the middle nodes. Even indices of the list are nodes and odd
        // indices are links; a null list or any size other than 3, 5 or 7 draws nothing.
        float zx = this.cellWidth * 3;
        float sx = m_cellWidth;
        if (list != null) {
            int size = list.size();
            switch (size) {
                // Three entries: node 0 at the top, node 2 at the bottom, and link 1 straight down
                // the centre. Each link's strength must parse as an int, otherwise parseInt throws
                // NumberFormatException.
                case 3:
                    //  y轴向下是正值，所以 7*cellHeight
                    drawConnection(zx, cellHeight, zx, 7f * cellHeight, canvas, paint, list.get(1).getCtcttype(), Integer.parseInt(list.get(1).getStrength()));
                    drawContactNode("0", canvas, paint, zx, cellHeight, list.get(0), list.get(0).getUid());
                    drawContactNode("0", canvas, paint, zx, 7f * cellHeight, list.get(2), list.get(2).getUid());
                    break;
                // Five entries: the chain bends through (sx, 4 * cellHeight). With cellWidth and
                // cellHeight of 100 and sx = 100, it runs (300,100) to (100,400) to (300,700).
                case 5:
                    drawConnection(zx, cellHeight, sx, 4f * cellHeight, canvas, paint, list.get(1).getCtcttype(), Integer.parseInt(list.get(1).getStrength()));
                    drawConnection(sx, 4f * cellHeight, zx, 7f * cellHeight, canvas, paint, list.get(3).getCtcttype(), Integer.parseInt(list.get(3).getStrength()));
                    drawContactNode("0", canvas, paint, zx, cellHeight, list.get(0), list.get(0).getUid());
                    drawContactNode("0", canvas, paint, sx, 4f * cellHeight, list.get(2), list.get(2).getUid());
                    drawContactNode("0", canvas, paint, zx, 7f * cellHeight, list.get(4), list.get(4).getUid());
                    break;
                // Seven entries: the two middle nodes sit at 3 and 5 cellHeights in column sx,
                // joined by the vertical link at index 3.
                case 7:

                    drawConnection(zx, cellHeight, sx, 3f * cellHeight, canvas, paint, list.get(1).getCtcttype(), Integer.parseInt(list.get(1).getStrength()));
                    drawConnection(sx, 5f * cellHeight, zx, 7f * cellHeight, canvas, paint, list.get(5).getCtcttype(), Integer.parseInt(list.get(5).getStrength()));
                    drawConnection(sx, 3f * cellHeight, sx, 5f * cellHeight, canvas, paint, list.get(3).getCtcttype(), Integer.parseInt(list.get(3).getStrength()));
                    // Nodes are drawn after the links so the avatars cover the line ends.
                    drawContactNode("0", canvas, paint, zx, cellHeight, list.get(0), list.get(0).getUid());
                    drawContactNode("0", canvas, paint, sx, 3f * cellHeight, list.get(2), list.get(2).getUid());
                    drawContactNode("0", canvas, paint, sx, 5f * cellHeight, list.get(4), list.get(4).getUid());
                    drawContactNode("0", canvas, paint, zx, 7f * cellHeight, list.get(6), list.get(6).getUid());
                    break;
                default:
                    break;
            }
        }
    }

    //连线关系图
    public void drawConnection(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint, int relation, int strenghen) {
        // p strokes the line, p1 writes the strength in white, and p2 writes the relation label in
        // black.
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setColor(ContextCompat.getColor(this.getContext(), R.color.fristbg));
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(10f);

        Paint p1 = new Paint();
        p1.setStyle(Paint.Style.FILL);
        p1.setAntiAlias(true);
        p1.setDither(true);
        //设置心形图的字体大小颜色
        p1.setColor(ContextCompat.getColor(this.getContext(), R.color.white));
        p1.setTextAlign(Paint.Align.CENTER);
        p1.setTextSize(20f);
        float scale = defaultBitmap.getWidth()/2;
        Paint p2 = new Paint();
        p2.setStyle(Paint.Style.FILL);
        p2.setAntiAlias(true);
        p2.setDither(true);
        //设置与其他连线的关系 的颜色
        p2.setColor(ContextCompat.getColor(this.getContext(), R.color.black));
        p2.setTextAlign(Paint.Align.CENTER);
        p2.setTextSize(22f);

        //关系类型按位取值，未定义的位置为空
        String[] relations = new String[20];
        // relation indexes this array directly: an index without a label, such as 3, yields "",
        // and a value outside 0 to 19 throws ArrayIndexOutOfBoundsException.
        relations[0] = "朋友";
        relations[1] = "亲人";
        relations[2] = "朋友";
        relations[4] = "同事";
        relations[8] = "校友";
        relations[16] = "客户";
        Path path1 = new Path();
        path1.moveTo(x1, y1);
        path1.lineTo(x2, y2);
        canvas.drawPath(path1, p);
        //设置文字和大小
        float middleX = (x2 - x1) / 2 + x1;
        float middleY = (y2 - y1) / 2 + y1;


        // The label is centred 50 px left of the midpoint, the heart image's top-left corner is at
        // (middleX + 5, middleY - 29), and the strength number is centred 25 px right of the
        // midpoint.
        canvas.drawText(TextUtils.isEmpty(relations[relation]) ? "" : relations[relation], middleX - 50, middleY, p2);
        canvas.drawBitmap(heartBitmap, middleX + 5, middleY - 29, paint);
        canvas.drawText(strenghen + "", middleX + 25, middleY, p1);
    }

    //配置联系人信息、头像和名字
    public void drawContactNode(String photoRound, Canvas canvas, Paint paint, float x, float y, FindContacts.InfoBean.PathBean path, String uid) {
        View view = new View(context);
        if( path.getName()!=null){
            // The name is offset from the node centre using the logo bitmap's size, so it lands up
            // and to the right of the avatar.
            canvas.drawText(path.getName(), x + logoBitmap.getWidth() - 40, y - logoBitmap.getHeight() / 2 + 15, paint);

        }
        if(path.getUserbitmap()!=null) {//传进来的可能为null
            Bitmap userbitmap=path.getUserbitmap();
            // The avatar is centred on (x, y) by subtracting half its own size; without a user
            // bitmap, the rounded logo is centred using defaultBitmap's size, which is decoded
            // from the same resource.
            canvas.drawBitmap(bitmapHelper.toRoundBitmap(path.getUserbitmap()), x - userbitmap.getWidth() / 2, y - userbitmap.getHeight() / 2, paint);
        }else{
            canvas.drawBitmap(bitmapHelper.toRoundBitmap(logoBitmap), x - defaultBitmap.getWidth() / 2, y - defaultBitmap.getHeight() / 2, paint);

        }
        //把一些数据封装起来
        Map map = new HashMap();
        map.put("paint", paint);
        map.put("x", x);
        map.put("y", y);
        map.put("mSrc", defaultBitmap.getWidth() / 2);
        map.put("uid", uid);
        map.put("name", path.getName());
        //放入
        hitAreas.add(map);
    }


    //触摸事件代码
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                String uid = "";
                touchX = event.getX();
                touchY = event.getY();
                // Each hit area is a square of half-size mSrc around the node centre. With mSrc 60
                // and a node at (300,100), a touch with x in 240 to 360 and y in 40 to 160, bounds
                // included, matches. When areas overlap, the last match wins the uid.
                for (int i = 0; i < hitAreas.size(); i++) {
                    Map map = hitAreas.get(i);
                    float x = (float) map.get("x");
                    float y = (float) map.get("y");
                    int mSrc = (int) map.get("mSrc");
                    String cuid = (String) map.get("uid");
                    String name = (String) map.get("name");
                    if (x - mSrc <= touchX && touchX <= x + mSrc && y - mSrc <= touchY && touchY <= y + mSrc) {
                        ((Paint) map.get("paint")).setColor(AppContextUtils.getColor(R.color.green));

                        invalidate();
                        uid = cuid;

                    }
                }
                invalidate();
                // An empty uid means no node was hit; otherwise the uid is passed to the profile
                // screen under the key "cid".
                if (!uid.equals("")) {
                    Log.e("uid", uid);
                    //跳转到, 用户个人资料界面
                    Map<String, String> extras = new HashMap<>();
                    extras.put("cid", uid);
                    ToActivityUtil.toActivity(getContext(), FindUserMessageActivity.class, extras);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = -1;
                touchY = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
        }
        // Every event is consumed so that the view keeps receiving MOVE, UP and CANCEL after a
        // DOWN.
        return true;
    }
}
