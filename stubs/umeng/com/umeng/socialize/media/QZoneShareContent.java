// Stand-in for the Umeng social SDK's QZoneShareContent (com.umeng.socialize.media), which no registry serves.
package com.umeng.socialize.media;

/**
 * Content shared to QZone.
 */
public class QZoneShareContent extends BaseShareContent {
}
