/*
 * Sends contact ids in batches through the instance from LoginSampleHelper, with a per-id
 * throttle. fetchContacts() caps the id set at maxSize, skips ids that are already pending or were
 * sent within the last minute, marks the rest as pending, and passes them in a single call. The
 * callback clears those pending marks; on success it also empties contactIds and refreshes the
 * adapter. Request times live in a static map shared by all callers.
 */
package com.m1248.android.mobileim.kit.common;

import android.app.Activity;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.m1248.android.im.LoginSampleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ContactInfoFetcher {
    private static final String TAG = ContactInfoFetcher.class.getSimpleName();

    /**
     * Maps an id to its last request time in milliseconds; an entry is written each time the id is
     * sent and is never removed here.
     */
    private static Map<String, Long> lastRequestTimes = new HashMap<>();

    public static void fetchContacts(final Set<String> contactIds, final Set<String> pendingIds, final IWwAsyncBaseAdapter adapter, final Activity activity, final int maxSize) {
        if (contactIds == null || contactIds.size() <= 0 || pendingIds == null || activity == null) {
            return;
        }

        // Trimming edits the caller's set in place.
        if (contactIds.size() > maxSize) {
            trimSet(contactIds, maxSize);
        }

        final ArrayList<String> idsToFetch = new ArrayList<>();
        for (String contactId : contactIds) {
            if (pendingIds.contains(contactId)) {
                continue;
            }
            Long lastRequestTime = lastRequestTimes.get(contactId);
            // One-minute throttle: an id sent at t=0 is skipped at t=30 s and sent again at t=61
            // s, even if the earlier request failed.
            if (lastRequestTime != null && (System.currentTimeMillis() - lastRequestTime < 60 * 1000)) {
                continue;
            }
            lastRequestTimes.put(contactId, System.currentTimeMillis());
            idsToFetch.add(contactId);
            // Marked pending so that overlapping calls sharing this set do not send it twice
            // before the callback clears it.
            pendingIds.add(contactId);
        }
        LoginSampleHelper.getInstance().getImKit().i().d(idsToFetch, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                for (String contactId : idsToFetch) {
                    pendingIds.remove(contactId);
                }
                // The whole caller set is cleared, including ids that were skipped in this round.
                contactIds.clear();

                // The adapter is refreshed only while the activity is still alive.
                if (activity != null && !activity.isFinishing()) {
                    adapter.notifyDataSetChangedWithAsyncLoad();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String info) {
                // On error only the pending marks are cleared; contactIds keeps its ids for a
                // later call, subject to the one-minute throttle.
                for (String contactId : idsToFetch) {
                    pendingIds.remove(contactId);
                }
            }

        });
    }

    /**
     * Removes the first size minus maxSize elements in the set's iteration order; for a HashSet
     * that order has nothing to do with insertion order. Example: 12 ids with maxSize 10 drops the
     * first two iterated.
     */
    public static void trimSet(Set set, int maxSize) {
        if (set == null || set.size() <= maxSize) {
            return;
        }

        int delNum = set.size() - maxSize;
        Object[] del = new Object[delNum];
        int i = 0;
        Iterator<Object> iterator = set.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (i >= delNum) {
                break;
            } else {
                del[i] = obj;
                i++;
            }
        }
        // Removal happens after the iteration ends, so changes to the set never invalidate the
        // iterator.
        for (Object obj: del) {
            set.remove(obj);
        }
    }
}
