// Stand-in for OpenIM's com.alibaba.mobileim.aop.BaseAdvice: an app's customisation of the kit's UI at one point cut.
package com.alibaba.mobileim.aop;

public abstract class BaseAdvice {
}
