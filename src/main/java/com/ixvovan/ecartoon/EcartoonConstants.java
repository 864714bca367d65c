package com.ixvovan.ecartoon;

public class EcartoonConstants {

    // 发表评价后刷新签到记录
    public static final String ACTION_NOTIFY_REFRESH_SIGN = "com.ixvovan.ecartoon.ACTION_NOTIFY_REFRESH_SIGN";
    // 发起挑战后刷新我的挑战
    public static final String ACTION_NOTIFY_REFRESH_MYCHALLENGE = "com.ixvovan.ecartoon.ACTION_NOTIFY_REFRESH_MYCHALLENGE";
}
