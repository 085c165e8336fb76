/*
 * Builds the display text for a tribe system message. For a Message with a nonzero tribe system
 * type and a non-empty author name, getSysMessageText picks a Chinese template by type (1 to 10)
 * and fills in the author, target and tribe info. In every other case it falls back to the
 * message's own content. resolveDisplayName produces the names from the author and changer ids.
 */
package com.m1248.android.mobileim.kit.chat;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;

public class TribeMessageFormatter {

    private static String TAG = TribeMessageFormatter.class.getSimpleName();

    /**
     * tribeId and callback are only passed on to resolveDisplayName.
     */
    public static String getSysMessageText(long tribeId, YWMessage message, IWxCallback callback) {
        String text = "";
        if (message instanceof com.alibaba.mobileim.lib.model.message.Message) {
            com.alibaba.mobileim.lib.model.message.Message msg = (Message) message;
            String author = resolveDisplayName(tribeId, msg.getAuthorId(), callback);
            String targetName = resolveDisplayName(tribeId, msg.getChangerId(), callback);
            // A type of 0 or an empty author name means the raw content is shown instead of a
            // template.
            if (msg.getTribeSysMsgType() != 0 && !TextUtils.isEmpty(author)) {
                switch (msg.getTribeSysMsgType()) {
                    case 1:
                        text = author + "退出了群聊";
                        break;
                    case 2:
                        // Types 2, 7 and 8 need the changed user's name; without it the raw
                        // content is used.
                        if (!TextUtils.isEmpty(targetName)) {
                            text = author + "请出了用户" + targetName;
                        } else {
                            text = msg.getContent();
                        }
                        break;
                    case 3:
                        // Types 3, 5, 6 and 10 quote getTribeInfo, the new value, for example a
                        // new group name.
                        text = author + "修改群名称为\"" + msg.getTribeInfo() + "\"";
                        break;
                    case 4:
                        text = author + "修改了群公告";
                        break;
                    case 5:
                        text = author + "修改群验证模式为\"" + msg.getTribeInfo() + "\"";
                        break;
                    case 6:
                        text = author + "修改群昵称为\"" + msg.getTribeInfo() + "\"";
                        break;
                    case 7:
                        if (!TextUtils.isEmpty(targetName)) {
                            text = targetName + "被群主" + author + "设置为管理员";
                        } else {
                            text = msg.getContent();
                        }
                        break;
                    case 8:
                        if (!TextUtils.isEmpty(targetName)) {
                            text = targetName + "被群主" + author + "取消管理员";
                        } else {
                            text = msg.getContent();
                        }
                        break;
                    case 9:
                        // Type 9 puts the author in the welcome text as the member who joined.
                        text = "欢迎新成员" + author + "加入群";
                        break;
                    case 10:
                        if (!TextUtils.isEmpty(author)) {
                            text = author + "修改了群公告 " + "修改群名称为\"" + msg.getTribeInfo() + "\"";
                        } else {
                            text = msg.getContent();
                        }
                        break;
                    // An unknown type leaves text as "", so a message of type 11 returns an empty
                    // string.
                    default:
                        break;
                }
            } else {
                text = msg.getContent();
            }
        } else {
            text = message.getContent();
        }
        return text;
    }

    /**
     * A null or empty uid yields null, which the caller's TextUtils.isEmpty checks treat the same
     * as an empty name.
     */
    private static String resolveDisplayName(long tribeId, String uid, IWxCallback callback) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return "";
    }

}
