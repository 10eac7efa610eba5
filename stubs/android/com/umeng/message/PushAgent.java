// Stand-in for the UMeng push SDK's PushAgent: receives no pushes; it records the exclusive alias
// the app sets (readable through getExclusiveAlias / getExclusiveAliasType). One agent per
// application instance, so a new application (e.g. each test) starts with no alias.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private final Context app;
    private String alias;
    private String aliasType;

    private PushAgent(Context app) {
        this.app = app;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public synchronized void setExclusiveAlias(String alias, String aliasType) {
        this.alias = alias;
        this.aliasType = aliasType;
    }

    public synchronized String getExclusiveAlias() {
        return alias;
    }

    public synchronized String getExclusiveAliasType() {
        return aliasType;
    }
}
