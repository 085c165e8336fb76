// Stand-in for OpenIM's com.alibaba.mobileim.aop.PointCutEnum: the places where an app may customise the kit's UI.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT
}
