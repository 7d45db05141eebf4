package com.bradario.ghostsevo;

import com.badlogic.gdx.Gdx;

/**
 * One rewarded-video request. The ad layer calls the call* methods (on its own thread);
 * the hooks run on the game thread. A request is used up once it is rewarded or closed.
 */
public class DarkVideoRewardRequest {
    private static int lastRewardId = 0;

    private final int rewardId = ++lastRewardId;
    private boolean valid = true;

    protected void onReward() {
    }

    protected void onVideoLoaded(boolean isLoaded) {
    }

    public boolean canShowVideoAsSoonAsLoaded() {
        return false;
    }

    public int getRewardId() {
        return rewardId;
    }

    public boolean isValid() {
        return valid;
    }

    public void callOnReward() {
        valid = false;
        Gdx.app.postRunnable(this::onReward);
    }

    public void callOnVideoClosed() {
        valid = false;
    }

    public void callOnVideoLoaded(final boolean isLoaded) {
        if (isLoaded && canShowVideoAsSoonAsLoaded()) {
            ActionResolver.showVideoReward(this);
        }
        Gdx.app.postRunnable(() -> onVideoLoaded(isLoaded));
    }
}
