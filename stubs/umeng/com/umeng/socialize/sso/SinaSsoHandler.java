// Stand-in for the Umeng social SDK's SinaSsoHandler (com.umeng.socialize.sso), which no registry serves.
package com.umeng.socialize.sso;

/**
 * Sina Weibo sign-in.
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5668);
    }
}
