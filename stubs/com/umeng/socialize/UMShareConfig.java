/* Stand-in for the Umeng share SDK: sign-in settings (nothing here depends on them). */
package com.umeng.socialize;

public class UMShareConfig {
    private int mSinaAuthType;

    public UMShareConfig setSinaAuthType(int sinaAuthType) {
        mSinaAuthType = sinaAuthType;
        return this;
    }
}
