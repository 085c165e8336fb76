// Stand-in for the Umeng social SDK's WeiXinShareContent (com.umeng.socialize.weixin.media), which no registry serves.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Content shared to a WeChat friend.
 */
public class WeiXinShareContent extends BaseShareContent {
}
