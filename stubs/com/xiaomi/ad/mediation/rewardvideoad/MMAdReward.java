/*
 * Stand-in for the mediation ad SDK's reward (the SDK can't be had here): the game only needs to be
 * told that a reward was earned, so it carries nothing.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
