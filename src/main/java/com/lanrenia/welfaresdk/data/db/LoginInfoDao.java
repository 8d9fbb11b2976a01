package com.lanrenia.welfaresdk.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrenia.welfaresdk.helper.CacheHelper;

/**
 * Accounts that logged in on this device: one value per (uid, key), e.g. (uid, "username").
 */
public class LoginInfoDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "sdk7477_login_info.db";
    private static final String TABLE = "login_info";

    /**
     * A null context falls back to the SDK's application context.
     */
    public LoginInfoDao(Context context) {
        super(context != null ? context.getApplicationContext() : CacheHelper.getHelper().getApplicationContext(),
                DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT NOT NULL, field TEXT NOT NULL, value TEXT,"
                + " PRIMARY KEY (uid, field))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Sets key to value for the account uid, adding the account if it is not stored yet.
     */
    public void updateForKey(String uid, String key, String value) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (uid, field, value) VALUES (?, ?, ?)",
                new Object[]{uid, key, value});
        close();
    }
}
