/*
 * Sets up process-wide services when the app starts: attachBaseContext installs MultiDex first,
 * then onCreate configures the shared image loader and image picker, publishes the static
 * instance, opens the greenDAO database and session, and starts JShare. Other code reaches the DAO
 * session through getInstance().getDaoSession(), so both are only valid after onCreate has run.
 */
package com.dradavia.gxjkz.youliantong;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.dradavia.gxjkz.youliantong.genDao.DaoMaster;
import com.dradavia.gxjkz.youliantong.genDao.DaoSession;
import com.dradavia.gxjkz.youliantong.utils.ImagePickerLoader;

public class AppApplication extends MultiDexApplication {

    /**
     * Null until onCreate assigns it; ChatActivity reads the DAO session through it.
     */
    public static AppApplication instance;

    private DaoMaster.DevOpenHelper dbHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();

        /* 初始化加载图片框架 */
        initImageLoader();

        /* 初始化图片选择器 */
        initImagePicker();

        instance = this;

        /* 数据库 */
        initDatabase();

        /* 极光分享 */
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);

        // The JPush registration ID is only logged here and is not stored anywhere.
        String registrationID = JPushInterface.getRegistrationID(this);
        Log.i("registrationID",registrationID);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    private void initImageLoader() {
        ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    private void initImagePicker() {
        // Configures the ImagePicker singleton for the whole app; ChatActivity later overwrites
        // the select limit on this same instance before opening the picker.
        ImagePicker imagePicker = ImagePicker.getInstance();

        //设置图片加载器
        imagePicker.setImageLoader(new ImagePickerLoader());
        //多选模式
        imagePicker.setMultiMode(true);
        //允许裁剪（单选才有效）
        imagePicker.setCrop(true);
        //显示拍照按钮
        imagePicker.setShowCamera(true);
        //最多选择X张
        imagePicker.setSelectLimit(9);
        //裁剪框的形状
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪框的宽度
        imagePicker.setFocusWidth(800);
        //裁剪框的高度
        imagePicker.setFocusHeight(800);
        //保存文件的宽度。单位像素
        imagePicker.setOutPutX(1000);
        //保存文件的高度。单位像素
        imagePicker.setOutPutY(1000);
    }

    private void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version goes
        // up, so data in this database does not survive a schema upgrade.
        dbHelper = new DaoMaster.DevOpenHelper(this, "WenKe-db", null);
        // Opening the writable database creates it on first launch, and this runs on the main
        // thread during app startup.
        db = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
