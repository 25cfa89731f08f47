package com.beltadex.newroad.actors.interfaces;

public interface IDamageable {
    /**
     * The damage over a frame of delta seconds, before the level scales it by the car's speed.
     */
    float getDemage(float delta);

}
