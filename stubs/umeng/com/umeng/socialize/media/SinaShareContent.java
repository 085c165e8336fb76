// Stand-in for the Umeng social SDK's SinaShareContent (com.umeng.socialize.media), which no registry serves.
package com.umeng.socialize.media;

/**
 * Content shared to Sina Weibo.
 */
public class SinaShareContent extends BaseShareContent {
}
