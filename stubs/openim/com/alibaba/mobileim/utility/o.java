// Stand-in for OpenIM's com.alibaba.mobileim.utility.o: profile refreshes and the kit's own notification intents.
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.IMHub;
import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.HashMap;
import java.util.Set;

public class o {
    private static final o instance = new o();

    public static o a() {
        return instance;
    }

    /** Fetches the profiles of the given long ids, then runs the task on the main thread; the hub holds every profile already. */
    public void a(int type, Set<String> longIds, Runnable then) {
        IMHub.post(then);
    }

    /** The kit's own notification intent (for kit-hosted chat screens); this app hosts its own, so there is none. */
    public Object a(int type, HashMap<String, Integer> unread, YWConversationType conversationType, YWMessage message, YWAccountType accountType) {
        return null;
    }
}
