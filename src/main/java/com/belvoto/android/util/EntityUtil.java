/*
 * Lazily creates and hands out a single stateless EntityUtil, logging each request; the protected
 * constructor still lets subclasses or same-package code create more.
 */
package com.belvoto.android.util;

import android.util.Log;

public class EntityUtil {
    private static final String TAG = EntityUtil.class.getSimpleName();
    private static EntityUtil instance = null;

    protected EntityUtil(){}

    public static EntityUtil getInstance()
    {
        Log.i(TAG, "getInstance:Start");

        if(EntityUtil.instance == null) {
            Log.i(TAG, "instance is null and so instantiating");
            instance = new EntityUtil();
        }
        Log.i(TAG, "getInstance:End");

        return instance;
    }


}
