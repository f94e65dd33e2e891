/*
 * Receives one ServerTime through onTime.
 */
package com.pelsatro.goddess.publics.listener;

import com.pelsatro.goddess.publics.model.ServerTime;

public interface TimeCallback {
    void onTime(ServerTime serverTime);
}
