/* Stand-in for the Alibaba OpenIM SDK: registers the app's customisation classes. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> sAdvices = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    /** The advice class needs a public constructor taking a Pointcut. */
    public static void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        sAdvices.put(pointcut, adviceClass);
    }

    /** The class bound to the pointcut, or null. */
    public static Class<?> getAdviceClass(PointCutEnum pointcut) {
        return sAdvices.get(pointcut);
    }
}
