/*
 * Application subclass that keeps a static application Context and a static login flag for the
 * whole process. onCreate must run before getContext, login or doLogin are used, because those
 * open AuthActivity through that context. The flag changes only through setLogin.
 */
package com.lorritor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorritor.ui.activity.AuthActivity;
import com.lorritor.util.ImageLoaderManager;
import com.orhanobut.logger.Logger;

public class LorriTorApp extends Application{

    private static Context mContext;

    private static boolean login = false;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext  = this;
        initImageLoader(getContext());
        Logger.init("LoggerTag");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }



    public static void initImageLoader(Context context) {
        ImageLoaderManager.setContext(context);
        ImageLoaderManager.getInstance();
    }

    public static boolean login(boolean doLogin){
        // Returns the state from before any screen is opened, so a caller that is not logged in
        // gets false while the login screen starts.
        boolean loginTemp = login;
        if(!login && doLogin){
            Intent intent = new Intent(getContext(), AuthActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
        return loginTemp;
    }

    public static void doLogin(){
        Intent intent = new Intent(getContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static void setLogin(boolean login) {
        LorriTorApp.login = login;
    }
}
