// Stand-in for OpenIM's com.alibaba.mobileim.gingko.presenter.tribe.ITribeManager: the tribes the hub knows and members' names in them.
package com.alibaba.mobileim.gingko.presenter.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.ITribe;

public interface ITribeManager {
    /** A member's name in the tribe (key: the member's long id); also given to callback.onSuccess. */
    String getTribeShowName(long tribeId, String key, IWxCallback callback);

    ITribe getSingleTribe(long tribeId);
}
