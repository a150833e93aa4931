package com.lanberio.common;

import android.content.Context;

/**
 * Stand-in for the Duobei (DBY) live SDK's helper (the SDK is not available): initDBY keeps the
 * application context and the two network settings that the players read.
 */
public class DBYHelper {

    private static final DBYHelper INSTANCE = new DBYHelper();

    public Context context;
    private boolean usedDBNetDomain;
    private boolean useHttpsProtocol;

    public static DBYHelper getInstance() {
        return INSTANCE;
    }

    public void initDBY(Context context, boolean usedDBNetDomain, boolean useHttpsProtocol) {
        this.context = context.getApplicationContext();
        this.usedDBNetDomain = usedDBNetDomain;
        this.useHttpsProtocol = useHttpsProtocol;
    }

    public Context getContext() {
        return context;
    }

    public boolean isUsedDBNetDomain() {
        return usedDBNetDomain;
    }

    public boolean isUseHttpsProtocol() {
        return useHttpsProtocol;
    }
}
