/*
 * Supplies the IM SDK's global feature switches as a lazily created singleton. getInstance builds
 * one instance with a null pointcut, and each override returns a fixed value. Together they turn
 * on @-all tribe features, auto login, blacklist, contact head compression, input status, read
 * receipts and conversation drafts, and they set the profile refresh gap.
 */
package com.ixvovan.ecartoon.alibabacustom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * SDK全局配置。
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig {
	/**
	 * 单例模式
	 */
	public static volatile YWSDKGlobalConfigSample mInstance = null;

	private YWSDKGlobalConfigSample(Pointcut pointcut) {
		super(pointcut);
	}

	public static YWSDKGlobalConfigSample getInstance(){
		if (null == mInstance) {
			// Double-checked locking: mInstance is volatile, so a thread that skips the lock still
			// sees a fully built instance.
			synchronized (YWSDKGlobalConfigSample.class) {
				if (null == mInstance) {
					mInstance = new YWSDKGlobalConfigSample(null);
				}
				return mInstance;
			}
		}
		return mInstance;
	}

	/**
	 * 控制部分@相关（@全部群成员等）的特性是否开启。
	 * @return
	 */
	@Override
	public boolean enableTheTribeAtRelatedCharacteristic() {
		return true;
	}


	@Override
	public boolean enableAutoLogin() {
	    return true;
	}
	
	/**
	 * 
	 * @return 是否支持黑名单功能
	 */

	@Override
	public boolean enableBlackList() {
		return true;
	}
	
	/**
	 * @return 聊天界面头像是否支持压缩
	 */
	@Override
	public boolean enableCompressContactHead() {
		return true;
	}
	
	
	/**
	 * 是否允许在通信窗口显示对方的输入状态。
	 * @return
	 */
	@Override
	public boolean enableInputStatus() {
		return true;
	}
	
	/**
	 * 是否开启消息已读状态。
	 * @return
	 */
	@Override
	public boolean enableMsgReadStatus() {
		return true;
	}
	
	/**
	 * 返回是否自动保存会话草稿。
	 * @return
	 */
	@Override
	public boolean enableConversationDraft() {
		return true;
	}

	/**
	 * 返回重新拉取资料的时间间隔，单位为秒
	 */
	@Override
	public long getReadyProfileReUpdateTimeGap() {
		// 24 * 3600 = 86400 seconds between profile refreshes.
		return 24*3600;//24小时
	}
}
