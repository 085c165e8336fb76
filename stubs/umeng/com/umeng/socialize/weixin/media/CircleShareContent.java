// Stand-in for the Umeng social SDK's CircleShareContent (com.umeng.socialize.weixin.media), which no registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Content shared to WeChat Moments.
 */
public class CircleShareContent extends BaseShareContent {
}
