/* Stand-in for the Alibaba OpenIM SDK: the SDK object an advice (customisation class) is made for. */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
