/*
 * Lets a colliding actor report whether a collision sound should play and which sound that is.
 */
package com.beltadex.newroad.actors.interfaces;

import com.beltadex.newroad.services.SoundManager;

public interface IColisionSoundConstains {
    boolean isPlayable();

    SoundManager.NewRoadSound getCollisionSound();
}
