/*
 * Forwards level progress and one-attribute events to Umeng game analytics, sending events with
 * the activity held in UMeng_SDK.m_activity.
 */
package com.alsatra.gusdk;

import com.Melvalia.UMeng_SDK;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class Umengs {

    /** state: 1 start, 2 finish, 3 fail. */
    public static void UmengLevel(int state, String level) {
        // A state other than 1, 2 or 3 reports nothing.
        if (state == 1) {
            UMGameAgent.startLevel(level);
        } else if (state == 2) {
            UMGameAgent.finishLevel(level);
        } else if (state == 3) {
            UMGameAgent.failLevel(level);
        }
    }

    public static void UmengEventA(String id, String key, String value) {
        UmengEventB(id, key, value);
    }

    /** The Umeng event id with the one attribute key=value. */
    public static void UmengEventB(String id, String key, String value) {
        // A new map on each call, so the key is the event's only attribute: ("showshop", "Gift",
        // "1") sends showshop with {Gift=1}.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        UMGameAgent.onEvent(UMeng_SDK.m_activity, id, map);
    }
}
