/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String displayName;
    private final String playerId;

    public GameUserData(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Integer getIsAuth() {
        return 1;
    }

    public Integer getPlayerLevel() {
        return 1;
    }
}
