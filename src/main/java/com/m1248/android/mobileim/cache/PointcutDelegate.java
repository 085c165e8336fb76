package com.m1248.android.mobileim.cache;

import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * Base of the kit classes that draw avatars. It asks the chat screen's UI customisation (the
 * advice at CHATTING_FRAGMENT_UI_POINTCUT) how heads look; without one the kit's defaults apply:
 * the built-in default head, drawn as a circle.
 */
public abstract class PointcutDelegate {

    private final BaseAdvice advice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);

    /**
     * Resource id of a custom default head, or 0 for the kit's own.
     */
    public int countAdvices() {
        return 0;
    }

    /**
     * True when heads are drawn with rounded corners of countThrowAdvices() instead of as circles.
     */
    public boolean hasAdvices() {
        return advice != null && countThrowAdvices() > 0;
    }

    /**
     * Corner radius in pixels of the custom head shape, 0 when there is none.
     */
    public int countThrowAdvices() {
        return 0;
    }

    /**
     * True when loaded avatars are cut to the custom corner radius.
     */
    public boolean isRestrictedAccount() {
        return hasAdvices();
    }
}
