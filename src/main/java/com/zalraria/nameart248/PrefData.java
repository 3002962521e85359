/*
 * Serves as the Application, installing MultiDex, initializing Facebook Audience Network and
 * opening the private "instagridmaker" SharedPreferences. It also exposes itself as a process-wide
 * singleton whose imageUploadInfo holds the ad keys that activities read.
 */
package com.zalraria.nameart248;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.zalraria.nameart248.model.ImageUploadInfo;

public class PrefData extends MultiDexApplication {

    private static PrefData instance;

    private static SharedPreferences preferences;

    public static String prefsName= "instagridmaker";

    /**
     * Returns the instance stored by onCreate; if called before that runs, it builds a plain
     * PrefData that is not the running Application.
     */
    public synchronized static PrefData getInstance() {
        if(instance == null){
            instance = new PrefData();
        }
        return instance;
    }

    /**
     * Null until something assigns it; every ad loader returns early while it is null.
     */
    public ImageUploadInfo imageUploadInfo;
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        AudienceNetworkAds.initialize(this );
        getApplicationContext();

        instance = this;
        preferences = this.getSharedPreferences(prefsName, MODE_PRIVATE);
        preferences.edit();
    }

}
