/*
 * Body with no fields of its own and the action fixed to daily_reward.
 */
package com.brimevia.gameservice.service.game.request;

import com.brimevia.gameservice.network.BaseRequest;

public class DailyRewardRequest extends BaseRequest {
    public DailyRewardRequest() {
        super("daily_reward");
    }
}
