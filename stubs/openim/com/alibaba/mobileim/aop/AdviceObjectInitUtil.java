// Stand-in for OpenIM's com.alibaba.mobileim.aop.AdviceObjectInitUtil: finds the app's customisation for a point cut.
package com.alibaba.mobileim.aop;

public class AdviceObjectInitUtil {
    /** The app registers no UI customisation with the kit, so no point cut has an advice. */
    public static BaseAdvice initAdvice(PointCutEnum pointCut, Object owner) {
        return null;
    }
}
