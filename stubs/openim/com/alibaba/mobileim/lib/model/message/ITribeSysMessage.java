// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.message.ITribeSysMessage: marks a tribe system message.
package com.alibaba.mobileim.lib.model.message;

public interface ITribeSysMessage {
}
