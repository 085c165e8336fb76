// Stand-in for the Umeng social SDK's QQShareContent (com.umeng.socialize.media), which no registry serves.
package com.umeng.socialize.media;

/**
 * Content shared to QQ.
 */
public class QQShareContent extends BaseShareContent {
}
